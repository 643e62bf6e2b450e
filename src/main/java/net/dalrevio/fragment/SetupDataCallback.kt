/*
 * Builds a callback that appends each data entry's title and image to the given list, then passes
 * that list to the fragment. A missing key throws JSONException.
 */
package net.dalrevio.fragment

import net.dalrevio.model.ModelWallpaper
import org.json.JSONObject

internal fun setupDataCallback(listWallpaper: ArrayList<ModelWallpaper>, fragment: FragmentWallpaper): (JSONObject) -> Unit =
    { response ->
        val data = response.getJSONArray("data")
        for (i in 0 until data.length()) {
            val item = data.getJSONObject(i)
            listWallpaper.add(ModelWallpaper(item.getString("title"), item.getString("image")))
        }
        fragment.setupRecyclerView(listWallpaper)
    }
