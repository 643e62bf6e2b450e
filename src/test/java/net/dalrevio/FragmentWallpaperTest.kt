/*
 * Runs the app under Robolectric against the local stub API or a dead port. It checks grid
 * contents and spans, pull-to-refresh, and the loader and toast after a failed fetch. Answers come
 * from other threads, so checks wait with idleUntil.
 */
package net.dalrevio

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import java.net.ServerSocket
import net.dalrevio.adapter.AdapterWallpapers
import net.dalrevio.fragment.FragmentCategories
import net.dalrevio.fragment.FragmentWallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FragmentWallpaperTest {
    /**
     * Launches MainActivity against api and returns its single fragment of type F. single() throws
     * when there are none or several.
     */
    private inline fun <reified F> screen(api: String = stubApi) =
        launch(api).supportFragmentManager.fragments.filterIsInstance<F>().single()

    @Test
    fun latestFillsTheGridNewestFirstWithThumbnailsAndHidesTheLoader() {
        val binding = screen<FragmentWallpaper>().binding
        val grid = binding.recyclerView
        // A drawable on the first image needs both the API answer and Glide's load.
        idleUntil { (grid.findViewHolderForAdapterPosition(0) as? AdapterWallpapers.ViewHolder)?.image?.drawable != null }
        val adapter = grid.adapter as AdapterWallpapers
        // A fresh holder is created and bound for each position, so every title is read, not only
        // those of laid-out cells.
        val titles = (0 until adapter.itemCount).map { adapter.createViewHolder(grid, 0).also { h -> adapter.bindViewHolder(h, it) }.title.text }
        assertEquals(listOf("Sunset", "Forest", "Ocean"), titles.map(CharSequence::toString))
        val spans = (grid.layoutManager as GridLayoutManager).spanSizeLookup
        assertEquals(listOf(1, 1, 2), (0..2).map(spans::getSpanSize))
        assertEquals(View.GONE, binding.loadingView.visibility)
    }

    @Test
    fun pullToRefreshReplacesTheListWithANewAdapter() {
        val binding = screen<FragmentWallpaper>().binding
        idleUntil { binding.recyclerView.adapter != null }
        val first = binding.recyclerView.adapter
        binding.swipeRefresh.pull()
        // Identity check: the refresh must install a new adapter object and also end the spinner.
        idleUntil { binding.recyclerView.adapter !== first && !binding.swipeRefresh.isRefreshing }
        assertEquals(3, binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun categoriesEndTheSpinnerAndTheLoaderOnceTheAnswerIsIn() {
        val binding = screen<FragmentCategories>().binding
        binding.swipeRefresh.pull()
        idleUntil { !binding.swipeRefresh.isRefreshing }
        assertEquals(View.GONE, binding.loadingView.visibility)
    }

    @Test
    fun withTheServerDownTheGridStaysEmptyAndAToastShows() {
        // Binding port 0 and then closing the socket leaves a free port with no listener, so the
        // fetch fails to connect.
        val binding = screen<FragmentWallpaper>("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/").binding
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertNull(binding.recyclerView.adapter)
        assertEquals(View.VISIBLE, binding.loadingView.visibility)
    }
}
