/*
 * Starts the whole app against the stub API. It checks that both screens are hosted and that
 * exactly one banner view, from the network the settings pick, is added.
 */
package net.dalrevio

import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import net.dalrevio.fragment.FragmentCategories
import net.dalrevio.fragment.FragmentWallpaper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Run alone, this is the app's start here (see README). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startHostsBothScreensAndShowsTheBannerThatTheSettingsPick() {
        val activity = launch()
        val banner = activity.findViewById<FrameLayout>(R.id.banner)
        // The banner comes only after the settings fetch returns from another thread, hence the
        // wait.
        idleUntil { banner.childCount == 1 }
        assertEquals(AdView::class.java, banner.getChildAt(0).javaClass) // the stub's settings pick Admob
        assertEquals(
            listOf(FragmentWallpaper::class.java, FragmentCategories::class.java),
            activity.supportFragmentManager.fragments.map { it.javaClass },
        )
    }
}
