/*
 * Checks which ad network AdsUtils picks and how it falls back, using ad SDK classes that answer
 * at once and fail a load for an empty id. Each step refills the shared AdsUtils object through
 * init. It then reads the outcome from added views, log lines, counters and toasts.
 */
package net.dalrevio

import android.app.Activity
import android.widget.FrameLayout
import com.facebook.ads.FullScreenAd
import net.dalrevio.utils.AdsUtils
import net.dalrevio.utils.FanUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsUtilsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The settings as MainActivity copies them (AdsUtils is an object), then AdsUtils.init. */
    private fun init(switch: String, backup: String, admobId: String = "admob", unityRewardId: String = "reward") =
        AdsUtils.run {
            // FAN's ids are never empty here, so its loads always succeed.
            SWITCH_ADS = switch
            SWITCH_ADS_2 = backup
            ADMOB_BANNER = admobId
            ADMOB_INTERSTITIAL = admobId
            ADMOB_REWARD = admobId
            FAN_BANNER = "fan"
            FAN_INTERSTITIAL = "fan"
            FAN_REWARD = "fan"
            UNITY_GAME_ID = "game"
            UNITY_BANNER_ID = "banner"
            UNITY_INTER_ID = "inter"
            UNITY_REWARD_ID = unityRewardId
            // Equal bounds leave no random choice. This gives the fixed period of three taps that
            // the count test relies on.
            INTERSTITIAL_RANDOM_START = 3
            INTERSTITIAL_RANDOM_END = 3
            init(activity)
        }

    private fun expireFan(field: String) {
        (FanUtils::class.java.getDeclaredField(field).apply { isAccessible = true }.get(null) as FullScreenAd<*>).isAdInvalidated = true
    }

    private fun logged(text: String) = ShadowLog.getLogs().count { text in it.msg }

    private fun banner(switch: String, backup: String, admobId: String = "admob") = FrameLayout(activity).apply {
        init(switch, backup, admobId)
        AdsUtils.loadBanner(activity, this)
    }.getChildAt(0)?.javaClass

    @Test
    fun bannerComesFromTheSwitchAndAdmobFallsBackOnlyToFan() {
        assertEquals(com.facebook.ads.AdView::class.java, banner("FAN", ""))
        assertEquals(com.unity3d.services.banners.BannerView::class.java, banner("UNITY", ""))
        // An empty Admob id falls back to the backup, FAN. With no backup the container stays
        // empty, so banners are not expected to reach Unity.
        assertEquals(com.facebook.ads.AdView::class.java, banner("ADMOB", "FAN", admobId = ""))
        assertEquals(null, banner("ADMOB", "", admobId = ""))
    }

    @Test
    fun interstitialRunsTheActionAfterTheAdAndWithNoAdmobAdHandsOverToTheBackup() {
        val afterAds = mutableListOf<List<String>>() // the networks whose ad had ended when the action ran
        fun show() = AdsUtils.showInterstitial(activity) {
            afterAds += ShadowLog.getLogs().filter { it.msg.endsWith("callback invoked") }.map { it.msg.substringBefore(" ") }
        }
        init("ADMOB", "")
        show()
        init("ADMOB", "FAN", admobId = "")
        show()
        init("ADMOB", "", admobId = "")
        show()
        // Entries are cumulative. A loadable Admob ad adds ADMOB, an empty id with backup FAN adds
        // FAN, and with no backup the action still runs after Unity.
        assertEquals(listOf(listOf("ADMOB"), listOf("ADMOB", "FAN"), listOf("ADMOB", "FAN", "UNITY")), afterAds)
        init("FAN", "")
        expireFan("interstitialAd")
        repeat(2) { show() }
        // After the expiry, the first show goes to Unity and the second to a fresh FAN ad. last()
        // takes each call's newest network.
        assertEquals(listOf("UNITY", "FAN"), afterAds.drop(3).map(List<String>::last))
    }

    @Test
    fun interstitialWithCountShowsAnAdOnEveryNthTapOnly() {
        init("ADMOB", "") // every 3rd tap, so any 9 taps in a row show 3 ads
        var actions = 0
        repeat(9) { AdsUtils.showInterstitialWithCount(activity) { actions++ } }
        // Nine taps with a period of three give three Admob dismissals, while the action runs on
        // all nine taps.
        assertEquals(listOf(3, 9), listOf(logged("ADMOB INTER SHOW: Dismissed"), actions))
    }

    @Test
    fun rewardRunsTheActionOnlyOnceEarnedAndFallsBack() {
        var rewards = 0
        init("ADMOB", "")
        assertTrue(AdsUtils.isRewardLoaded())
        AdsUtils.showReward(activity) { rewards++ }
        init("ADMOB", "FAN", admobId = "")
        AdsUtils.showReward(activity) { rewards++ }
        init("FAN", "")
        expireFan("rewardedInterstitialAd")
        repeat(2) { AdsUtils.showReward(activity) { rewards++ } } // Unity's, then a new FAN one
        // Tally: Admob, FAN as backup, Unity after the expired FAN ad, then a new FAN ad. That
        // gives 4 rewards, 2 of them from FAN.
        assertEquals(listOf(4, 2), listOf(rewards, logged("FAN REWARD SHOW: Completed")))

        // Neither Admob nor Unity has a reward ready, so none is earned
        init("ADMOB", "", admobId = "", unityRewardId = "")
        assertFalse(AdsUtils.isRewardLoaded())
        AdsUtils.showReward(activity) { rewards++ }
        assertEquals(4, rewards)
        // This matches the toast of UnityUtils' reward show failure, so the request reached Unity
        // before failing.
        assertEquals("Failed to show ad", ShadowToast.getTextOfLatestToast())
    }
}
