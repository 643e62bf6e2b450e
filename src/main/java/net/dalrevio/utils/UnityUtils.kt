/*
 * Wraps Unity Ads for the placement ids held in AdsUtils. init starts the SDK and, only after it
 * completes, preloads one interstitial and one rewarded placement. Every show outcome reloads its
 * placement, so the next call has one ready. The reward's ready flag is set from outside through
 * setUnityRewardLoaded and read by isRewardLoaded. Banners are built on each call and swapped into
 * the given container.
 */
package net.dalrevio.utils

import android.app.Activity
import android.view.ViewGroup
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import net.dalrevio.activity.App

object UnityUtils {

    /**
     * Starts false, and showRewardUnity never changes it, so it reflects only the last
     * setUnityRewardLoaded call.
     */
    private var isUnityRewardLoaded = false

    fun setUnityRewardLoaded(loaded: Boolean) {
        isUnityRewardLoaded = loaded
    }

    fun isRewardLoaded(): Boolean = isUnityRewardLoaded

    fun init(activity: Activity) {
        // The game id is read at call time, so AdsUtils must be filled first. A failed init only
        // logs, so nothing is preloaded.
        UnityAds.initialize(activity, AdsUtils.UNITY_GAME_ID, object : IUnityAdsInitializationListener {
            override fun onInitializationComplete() {
                loadInterstitialUnity()
                loadRewardUnity()
            }

            override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
                App.log("UNITY INIT: FAILED - $message")
            }
        })
    }

    private fun loadInterstitialUnity() {
        UnityAds.load(AdsUtils.UNITY_INTER_ID, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {}

            // A failed load is only logged. The interstitial is tried again only after the next
            // show, since both of its outcomes call loadInterstitialUnity.
            override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
                App.log("UNITY INTER: FAILED - $message")
            }
        })
    }

    private fun loadRewardUnity() {
        UnityAds.load(AdsUtils.UNITY_REWARD_ID, RewardLoadListener())
    }

    /**
     * Runs callback only for a completed view. A skip or a show failure gives a toast instead, and
     * every outcome reloads the reward placement.
     */
    fun showRewardUnity(activity: Activity, callback: () -> Unit) {
        UnityAds.show(activity, AdsUtils.UNITY_REWARD_ID, object : IUnityAdsShowListener {
            override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
                App.log("UNITY REWARD SHOW: FAILED - $message")
                App.toast("Failed to show ad")
                loadRewardUnity()
            }

            override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
                // A null state is treated like a skip, so no reward is given.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    App.log("UNITY REWARD SHOW: Completed - callback invoked")
                    callback()
                } else {
                    App.log("UNITY REWARD SHOW: Skipped - displaying toast")
                    App.toast("Failed due to ad skipped")
                }
                loadRewardUnity()
            }
        })
    }

    fun showInterstitialUnity(activity: Activity, callback: () -> Unit) {
        UnityAds.show(activity, AdsUtils.UNITY_INTER_ID, object : IUnityAdsShowListener {
            // Unity is the last fallback, so the caller's action runs even when no ad can be shown.
            override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
                App.log("UNITY INTER SHOW: FAILED - $message")
                // Routing the failure through the completion handler gives it the same callback
                // and the same reload.
                onUnityAdsShowComplete(placementId, null)
            }

            override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
                App.log("UNITY INTER SHOW: Closed - callback invoked")
                callback()
                loadInterstitialUnity()
            }
        })
    }

    fun loadBannerUnity(activity: Activity, view: ViewGroup) {
        BannerView(activity, AdsUtils.UNITY_BANNER_ID, UnityBannerSize(320, 50)).apply {
            listener = object : BannerView.IListener {
                override fun onBannerLoaded(bannerAdView: BannerView?) {
                    App.log("UNITY BANNER: LOADED")
                    // Clears the container first, so a banner from an earlier call or another
                    // network is replaced, not stacked. A failed load leaves the container as it
                    // was.
                    view.removeAllViews()
                    view.addView(bannerAdView, 0)
                }

                override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {
                    App.log("UNITY BANNER: FAILED - ${errorInfo?.errorMessage}")
                }
            }
            load()
        }
    }
}
