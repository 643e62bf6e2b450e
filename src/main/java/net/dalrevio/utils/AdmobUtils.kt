/*
 * Keeps at most one loaded AdMob rewarded ad and one interstitial ad in this singleton, preloaded
 * by init. Each show method uses the cached ad if present; otherwise it hands the same callback to
 * FAN or Unity, depending on isFANBackup. A new load starts after every show, failure or fallback.
 * Banners are loaded into a fresh adaptive AdView, which replaces the container's views once
 * loaded. A failed banner load falls back to FAN only.
 */
package net.dalrevio.utils

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import net.dalrevio.activity.App.Companion.log
import net.dalrevio.utils.AdsUtils.ADMOB_BANNER
import net.dalrevio.utils.AdsUtils.ADMOB_INTERSTITIAL
import net.dalrevio.utils.AdsUtils.ADMOB_REWARD
import net.dalrevio.utils.AdsUtils.INTERSTITIAL_RANDOM_END
import net.dalrevio.utils.AdsUtils.INTERSTITIAL_RANDOM_START
import net.dalrevio.utils.AdsUtils.isFANBackup
import net.dalrevio.utils.AdsUtils.random
import net.dalrevio.utils.FanUtils.loadBannerFAN
import net.dalrevio.utils.FanUtils.showInterstitialFAN
import net.dalrevio.utils.FanUtils.showRewardFAN
import net.dalrevio.utils.UnityUtils.showInterstitialUnity
import net.dalrevio.utils.UnityUtils.showRewardUnity

object AdmobUtils {

    /**
     * One request is built once and reused for every rewarded, interstitial and banner load.
     */
    private val request = AdRequest.Builder().build()

    fun init(activity: Activity) {
        loadInterstitialAdmob(activity) {
        }

        // On API levels below 24 nothing is preloaded here. The first showRewardAdmob then finds
        // no ad, uses the backup network and only then starts a load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            loadRewardAdmob(activity)
    }

    /**
     * A null value means no rewarded ad is ready. showRewardAdmob and isRewardLoaded both check
     * this.
     */
    var mRewardedAd: RewardedAd? = null

    internal fun loadRewardAdmob(activity: Activity) {
        RewardedAd.load(
            activity,
            ADMOB_REWARD,
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Cleared on failure so that the next show takes the backup path instead.
                    mRewardedAd = null
                    log("ADMOB REWARD: FAILED - ${loadAdError.message}")
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mRewardedAd = rewardedAd
                }
            }
        )
    }

    fun showRewardAdmob(activity: Activity, callback: () -> Unit) {
        // This is set only by the reward listener passed to show. The callback runs on dismissal
        // only if a reward was earned, so closing early skips it.
        var isSuccess = false

        mRewardedAd?.apply {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    log("ADMOB REWARD SHOW: FAILED - ${adError.message}")
                    if (isFANBackup()) showRewardFAN(activity, callback)
                    else showRewardUnity(activity, callback)

                    // Starts a new load after a failed show, so a later call has a fresh ad.
                    loadRewardAdmob(activity)
                }

                override fun onAdDismissedFullScreenContent() {
                    log("ADMOB REWARD SHOW: Dismissed")
                    if (isSuccess) {
                        log("ADMOB REWARD SHOW: SUCCESS - callback invoked")
                        callback()
                    }

                    loadRewardAdmob(activity)
                }

                override fun onAdShowedFullScreenContent() {
                }
            }

            show(activity) {
                isSuccess = true
            }

        } ?: {
            // The ?: operand is a lambda invoked at once, so this block runs only when mRewardedAd
            // is null; apply returns its non-null receiver otherwise.
            log("ADMOB REWARD SHOW: mRewardedAd == null - SHOW ALTERNATIVE")
            if (isFANBackup()) showRewardFAN(activity, callback)
            else showRewardUnity(activity, callback)

            loadRewardAdmob(activity)
        }()
    }

    var mInterstitialAd: InterstitialAd? = null

    internal fun loadInterstitialAdmob(activity: Activity, callback: () -> Unit) {
        InterstitialAd.load(
            activity,
            ADMOB_INTERSTITIAL,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd

                    // Each successful load picks a new shared random value between the two bounds,
                    // inclusive. shuffled().last() yields one element at random; for example, 3..5
                    // gives 3, 4 or 5.
                    random = (INTERSTITIAL_RANDOM_START..INTERSTITIAL_RANDOM_END).shuffled().last()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    log("ADMOB INTER: FAILED - ${loadAdError.message}")
                    mInterstitialAd = null
                }
            }
        )
    }

    fun showInterstitialAdmob(activity: Activity, callback: () -> Unit) {
        mInterstitialAd?.apply {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    log("ADMOB INTER SHOW: FAILED - ${adError.message}")
                    super.onAdFailedToShowFullScreenContent(adError)

                    // The same callback goes to the backup network, which then decides whether it
                    // runs.
                    if (isFANBackup()) showInterstitialFAN(activity, callback)
                    else showInterstitialUnity(activity, callback)

                    loadInterstitialAdmob(activity) {}
                }

                override fun onAdDismissedFullScreenContent() {
                    log("ADMOB INTER SHOW: Dismissed - callback invoked")
                    super.onAdDismissedFullScreenContent()
                    // Unlike the reward path, the callback runs on every dismissal, before the
                    // reload begins.
                    callback()

                    loadInterstitialAdmob(activity) {}
                }
            }

            show(activity)

        } ?: {
            // Same immediately invoked lambda as the reward path, run only when no interstitial is
            // cached.
            log("ADMOB INTER SHOW: mInterstitialAd == null - SHOW ALTERNATIVE")
            if (isFANBackup()) showInterstitialFAN(activity, callback)
            else showInterstitialUnity(activity, callback)

            loadInterstitialAdmob(activity) {}
        }()
    }

    fun loadBannerAdmob(activity: Activity, view: ViewGroup) {
        AdView(activity).apply {
            adUnitId = ADMOB_BANNER
            // The adaptive size must be set before loadAd is called.
            setAdSize(adSize(activity, view))
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    log("ADMOB BANNER: LOADED")
                    // The container is cleared before the new banner goes in, so repeated loads
                    // don't stack. Because the view is added only after loading, a failed load
                    // leaves the container's existing children in place.
                    view.removeAllViews()
                    view.addView(this@apply, 0)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    log("ADMOB BANNER: FAILED - ${loadAdError.message}")
                    // With FAN backup off, a failed banner leaves the container unchanged; no
                    // Unity banner is tried.
                    if (isFANBackup()) loadBannerFAN(activity, view)
                }

                override fun onAdOpened() {
                }

                override fun onAdClicked() {
                }

                override fun onAdClosed() {
                }
            }

            loadAd(request)
        }
    }

    private fun adSize(activity: Activity, view: ViewGroup): AdSize {
        val outMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(outMetrics)

        var adWidthPixels: Float = view.width.toFloat()
        // A container that has not been laid out yet reports width 0, so the full screen width is
        // used instead.
        if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels.toFloat()

        // Converts pixels to dp for the adaptive size call. For example, 1080 px at density 2.75
        // gives 392.
        val adWidth = (adWidthPixels / outMetrics.density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    /**
     * True whenever a rewarded ad object is cached in mRewardedAd.
     */
    fun isRewardLoaded() = mRewardedAd != null
}
