/*
 * The last item spans 2 when the count is odd, e.g. 3 items give spans 1, 1, 2. All other items
 * span 1.
 */
package net.dalrevio.fragment

import androidx.recyclerview.widget.GridLayoutManager
import net.dalrevio.adapter.AdapterWallpapers

class WallpaperSpanSizeLookup(private val adapter: AdapterWallpapers) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (position == adapter.itemCount - 1 && adapter.itemCount % 2 == 1) 2 else 1
}
