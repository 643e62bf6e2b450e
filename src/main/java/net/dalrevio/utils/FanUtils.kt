/*
 * Loads and shows Audience Network interstitial, rewarded interstitial and banner ads, and falls
 * back to UnityUtils when a FAN ad is null, not loaded or invalidated. Each show call stores its
 * callback in a field, and the ad's listener invokes it when the ad closes. Each listener then
 * starts a fresh load, so one ad per format stays ready. A load error clears the ad field, which
 * sends the next show to Unity and starts a new load.
 */
package net.dalrevio.utils

import android.app.Activity
import android.os.Build
import android.view.ViewGroup

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedInterstitialAd
import com.facebook.ads.RewardedInterstitialAdListener

import net.dalrevio.activity.App

object FanUtils {

    private var interstitialAd: InterstitialAd? = null
    /**
     * Each show call overwrites this, so only the most recent caller's callback runs on dismissal.
     */
    private var interCallback: (() -> Unit)? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var rewardCallback: (() -> Unit)? = null

    fun init(activity: Activity) {
        AudienceNetworkAds.initialize(activity)
        loadInterstitialFAN(activity, fun() {})
        // Rewarded ads are preloaded only on API 24 and later. On older devices, the first
        // showRewardFAN finds no ad, falls back to Unity and then starts a load anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) loadRewardFAN(activity, fun() {})
    }

    fun isRewardLoaded(): Boolean = rewardedInterstitialAd != null

    internal fun loadRewardFAN(activity: Activity, callback: () -> Unit) {
        // The listener captures this flag, so each load tracks completion for its own ad and
        // starts at false.
        var isRewardedInterstitialCompleted = false
        rewardedInterstitialAd = RewardedInterstitialAd(activity, AdsUtils.FAN_REWARD)
        val rewardedInterstitialAdListener: RewardedInterstitialAdListener =
            object : RewardedInterstitialAdListener {
                override fun onRewardedInterstitialCompleted() {
                    isRewardedInterstitialCompleted = true
                }

                // The reward callback runs only if the completion event came before the close; a
                // skipped ad shows a toast instead. Either way, a replacement ad is loaded.
                override fun onRewardedInterstitialClosed() {
                    App.log("FAN REWARD SHOW: Closed")
                    if (isRewardedInterstitialCompleted) {
                        App.log("FAN REWARD SHOW: Completed - callback invoked")
                        rewardCallback?.invoke()
                    } else {
                        App.log("FAN REWARD SHOW: Skipped - displaying toast")
                        App.toast("Failed due to ad skipped")
                    }
                    loadRewardFAN(activity, callback = {})
                }

                // Clearing the field sends the next showRewardFAN down the Unity branch, which
                // also reloads.
                override fun onError(ad: Ad?, error: AdError) {
                    rewardedInterstitialAd = null
                    App.log("FAN REWARD: FAILED - " + error.errorMessage)
                }

                override fun onAdLoaded(ad: Ad) {
                    App.log("FAN REWARD: LOADED")
                }

                override fun onAdClicked(ad: Ad) {
                }

                override fun onLoggingImpression(ad: Ad) {
                }
            }
        val loadAdConfig =
            rewardedInterstitialAd!!.buildLoadAdConfig()
                .withAdListener(rewardedInterstitialAdListener)
                .build()
        rewardedInterstitialAd!!.loadAd(loadAdConfig)
    }

    fun showRewardFAN(activity: Activity, callback: () -> Unit) {
        App.log("FAN REWARD: show process")
        rewardCallback = callback
        if (rewardedInterstitialAd != null) {
            App.log("FAN REWARD: rewardedInterstitialAd != null")
            // The return inside apply exits showRewardFAN itself, so show() is skipped after the
            // Unity fallback.
            rewardedInterstitialAd?.apply {
                // An ad not ready hands over to Unity; an invalidated one is replaced.
                if (!isAdLoaded || isAdInvalidated) {
                    UnityUtils.showRewardUnity(activity, callback)
                    if (isAdInvalidated) loadRewardFAN(activity, fun() {})
                    return
                }
                show()
            }
        } else {
            App.log("FAN REWARD: rewardedInterstitialAd == null - SHOW ALTERNATIVE")
            UnityUtils.showRewardUnity(activity, callback)
            loadRewardFAN(activity, fun() {})
        }
    }

    internal fun loadInterstitialFAN(activity: Activity, callback: () -> Unit) {
        interstitialAd = InterstitialAd(activity, AdsUtils.FAN_INTERSTITIAL)
        val listener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) {
                App.log("FAN INTER SHOW: Dismissed - callback invoked")
                interCallback?.invoke()
                // The reload replaces interstitialAd with a new object and listener for the next
                // show.
                loadInterstitialFAN(activity, callback = {})
            }

            override fun onError(ad: Ad?, adError: AdError) {
                App.log("FAN INTER: FAILED - " + adError.errorMessage)
                interstitialAd = null
            }

            // shuffled().last() yields one value from the inclusive range, for example 3, 4, 5 or
            // 6 with the defaults. Later loads keep it because random is no longer 1.
            override fun onAdLoaded(ad: Ad) {
                // Pick the tap interval between interstitials once
                if (AdsUtils.random == 1) AdsUtils.random =
                    (AdsUtils.INTERSTITIAL_RANDOM_START..AdsUtils.INTERSTITIAL_RANDOM_END).shuffled().last()
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        val loadAdConfig = interstitialAd!!.buildLoadAdConfig()
            .withAdListener(listener)
            .build()
        interstitialAd!!.loadAd(loadAdConfig)
    }

    fun showInterstitialFAN(activity: Activity, callback: () -> Unit) {
        App.log("FAN INTER: show process")
        interCallback = callback
        if (interstitialAd != null) {
            App.log("FAN INTER: interstitialAd != null")
            interstitialAd?.apply {
                // Same fallback as the rewarded path: Unity receives the caller's callback
                // directly, and a FAN reload happens only when the ad was invalidated.
                if (!isAdLoaded || isAdInvalidated) {
                    UnityUtils.showInterstitialUnity(activity, callback)
                    if (isAdInvalidated) loadInterstitialFAN(activity, callback = {})
                    return
                }
                show()
            }
        } else {
            App.log("FAN INTER SHOW: interstitialAd == null - SHOW ALTERNATIVE")
            UnityUtils.showInterstitialUnity(activity, callback)
            loadInterstitialFAN(activity, callback = {})
        }
    }

    /**
     * This creates a new AdView on each call. It enters the container only once loaded and
     * replaces the current children, so a failed load leaves the existing content in place.
     */
    fun loadBannerFAN(activity: Activity, view: ViewGroup) {
        val adView = AdView(activity, AdsUtils.FAN_BANNER, AdSize.BANNER_HEIGHT_50)
        val listener: AdListener = object : AdListener {
            override fun onError(ad: Ad?, error: AdError?) {
                App.log("FAN BANNER: FAILED - " + error?.errorMessage)
            }

            override fun onAdLoaded(ad: Ad?) {
                view.removeAllViews()
                view.addView(adView, 0)
                App.log("FAN BANNER: LOADED")
            }

            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }
        val loadAdConfig = adView.buildLoadAdConfig()
            .withAdListener(listener)
            .build()
        adView.loadAd(loadAdConfig)
    }
}
