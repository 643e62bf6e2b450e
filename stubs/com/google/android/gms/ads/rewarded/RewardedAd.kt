// Stand-in for Admob's rewarded ads (see ../MobileAds.kt): a show always earns the reward.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.loadOrFail

class RewardedAd private constructor() : FullScreenAd() {
    fun show(activity: Activity, onUserEarnedReward: () -> Unit) = play(onUserEarnedReward)

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            loadOrFail(adUnitId, { callback.onAdLoaded(RewardedAd()) }, callback::onAdFailedToLoad)
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
