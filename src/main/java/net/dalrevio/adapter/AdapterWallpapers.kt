/*
 * Shows a list of wallpapers in grid cells, each with a title and an image loaded by Glide. It
 * reads the caller's list directly and sends no change notifications of its own.
 */
package net.dalrevio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.dalrevio.R
import net.dalrevio.model.ModelWallpaper

class AdapterWallpapers(private val context: Context, private val listWallpaper: List<ModelWallpaper>) :
    RecyclerView.Adapter<AdapterWallpapers.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false))

    override fun getItemCount() = listWallpaper.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = listWallpaper[position]
        holder.title.text = wallpaper.title
        // Glide ties the request to the context's lifecycle. Loading into a recycled holder's
        // ImageView replaces any earlier request for that view.
        Glide.with(context).load(wallpaper.image).into(holder.image)
    }
}
