// Stand-in for Admob's interstitial ads (see ../MobileAds.kt).
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class InterstitialAd private constructor() : FullScreenAd() {
    /**
     * Ends at once here, unlike Admob, where dismissal waits for the user.
     */
    fun show(activity: Activity) = play()

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            callback.load(adUnitId, ::InterstitialAd)
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
