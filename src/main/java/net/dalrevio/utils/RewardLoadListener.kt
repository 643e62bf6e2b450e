/*
 * Handles Unity Ads load callbacks for a rewarded placement: each result is logged, and its
 * success or failure is stored through UnityUtils.
 */
package net.dalrevio.utils

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import net.dalrevio.activity.App

class RewardLoadListener :IUnityAdsLoadListener{
    override fun onUnityAdsAdLoaded(placementId: String?) {
        App.log("unity reward loaded")
        UnityUtils.setUnityRewardLoaded(true)
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        App.log("UNITY REWARD: FAILED - ${placementId!!}")
        // A failure sets the flag back to false, so an earlier success is no longer reported as
        // loaded.
        UnityUtils.setUnityRewardLoaded(false)
    }
}
