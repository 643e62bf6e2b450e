/*
 * Shows the latest wallpapers in a two-column grid. On start, and again on each swipe-to-refresh,
 * it requests LINK_LATEST through NetUtils with a new empty list. setupRecyclerView binds a list
 * to a fresh adapter and span lookup, then hides the loading view and stops the refresh spinner.
 */
package net.dalrevio.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import net.dalrevio.adapter.AdapterWallpapers
import net.dalrevio.base.BaseFragment
import net.dalrevio.databinding.FragmentWallpaperBinding
import net.dalrevio.model.ModelWallpaper
import net.dalrevio.setting.LINK_LATEST
import net.dalrevio.utils.NetUtils

class FragmentWallpaper : BaseFragment<FragmentWallpaperBinding>() {

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupData()
        setupView()
    }

    private fun setupView() {
        binding.swipeRefresh.setOnRefreshListener {
            setupData()
        }
    }

    private fun setupData() {
        val listWallpaper: ArrayList<ModelWallpaper> = arrayListOf()
        NetUtils.getAsObject(LINK_LATEST, setupDataCallback(listWallpaper, this))
    }

    internal fun setupRecyclerView(listWallpaper: ArrayList<ModelWallpaper>) {
        val adapterWallpaper = AdapterWallpapers(requireContext(), listWallpaper)

        binding.recyclerView.apply {
            val layoutManager = GridLayoutManager(requireContext(), 2)
            this.layoutManager = layoutManager
            adapter = adapterWallpaper
            // The lookup is built from the adapter just attached, so its span sizes follow that
            // adapter's items. It is set after the layout manager is assigned and uses the grid's
            // 2 columns.
            layoutManager.spanSizeLookup = WallpaperSpanSizeLookup(adapterWallpaper)
        }

        binding.loadingView.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
    }
}
