package net.dalrevio.fragment

import android.os.Bundle
import android.view.View
import net.dalrevio.base.BaseFragment
import net.dalrevio.databinding.FragmentWallpaperBinding
import net.dalrevio.setting.LINK_CATEGORY
import net.dalrevio.utils.NetUtils

class FragmentCategories : BaseFragment<FragmentWallpaperBinding>() {
    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupView()
        setupData()
    }

    private fun setupView() {
        binding.swipeRefresh.setOnRefreshListener {
            setupData()
        }
    }

    private fun setupData() {
        // Each load starts a fresh list, so earlier results are not carried over.
        val items: MutableList<Any?> = ArrayList()

        // Loads the category list and collects the results
        NetUtils.getAsObject(
            LINK_CATEGORY
        ) { response ->
            items.add(response)
            // Ends the loader and the pull-to-refresh spinner once the response arrives, for both
            // the initial load and user refreshes.
            binding.loadingView.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
        }
    }
}
