// Stand-in for Admob's rewarded ads (see ../MobileAds.kt): a show always earns the reward.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class RewardedAd private constructor() : FullScreenAd() {
    /**
     * Always grants the reward here, whereas Admob grants it only once it is earned.
     */
    fun show(activity: Activity, onUserEarnedReward: () -> Unit) = play(onUserEarnedReward)

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            callback.load(adUnitId, ::RewardedAd)
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
