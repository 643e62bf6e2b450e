/*
 * Binds the fragment_wallpaper layout. inflate builds the view tree and looks up the swipe
 * refresh, grid and loading views by id, in the static form that BaseFragment finds by reflection.
 */
package net.dalrevio.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import net.dalrevio.R

class FragmentWallpaperBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val loadingView: ProgressBar,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic makes inflate a real static Java method, which BaseFragment's getMethod and
         * invoke(null, ...) need.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWallpaperBinding {
            // Inflating unattached returns the layout's own root, which must be a FrameLayout for
            // the cast below. Attaching is then done by hand.
            val root = inflater.inflate(R.layout.fragment_wallpaper, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentWallpaperBinding(
                root as FrameLayout,
                root.findViewById(R.id.swipe_refresh),
                root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.loading_view),
            )
        }
    }
}
