// Stand-in for Admob's SDK, not served here: only the members that the app calls. A load with an
// empty ad unit id fails, any other succeeds; nothing is fetched or paid.
package com.google.android.gms.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
}

abstract class FullScreenContentCallback {
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}

    internal fun load(adUnitId: String, ad: () -> T) =
        if (adUnitId.isEmpty()) onAdFailedToLoad(LoadAdError("Empty ad unit id")) else onAdLoaded(ad())
}

/** A loaded full-screen ad: a show runs the whole flow at once. */
open class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    protected fun play(onUserEarnedReward: () -> Unit = {}) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        onUserEarnedReward()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId = ""
    var adListener: AdListener? = null

    fun setAdSize(adSize: AdSize) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (adSize.height * resources.displayMetrics.density).toInt())
    }

    fun loadAd(request: AdRequest) =
        if (adUnitId.isEmpty()) adListener?.onAdFailedToLoad(LoadAdError("Empty ad unit id")) else adListener?.onAdLoaded()
}
