// Stand-in for the Audience Network SDK, not served here: only the members that the app calls. A load
// with an empty placement id fails, any other succeeds; a show runs the whole flow at once.
package com.facebook.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface Ad

class AdError(val errorMessage: String)

class AdSize private constructor(val height: Int) {
    companion object {
        val BANNER_HEIGHT_50 = AdSize(50)
    }
}

object AudienceNetworkAds {
    /**
     * Empty in this stub, whereas the Audience Network SDK initialises itself in this call.
     */
    fun initialize(context: Context) {}
}

interface AdListener {
    fun onError(ad: Ad?, error: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

interface FullScreenAdListener {
    fun onError(ad: Ad?, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : FullScreenAdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

interface RewardedInterstitialAdListener : FullScreenAdListener {
    fun onRewardedInterstitialCompleted()
    fun onRewardedInterstitialClosed()
}

class LoadAdConfig<L> {
    var listener: L? = null
        private set

    fun withAdListener(listener: L) = apply { this.listener = listener }

    fun build() = this
}

abstract class FullScreenAd<L : FullScreenAdListener>(private val placementId: String) : Ad {
    private var listener: L? = null
    var isAdLoaded = false
    var isAdInvalidated = false

    fun buildLoadAdConfig() = LoadAdConfig<L>()

    /**
     * This stub answers the listener within the call and fetches nothing. The SDK loads over the
     * network and reports later.
     */
    fun loadAd(config: LoadAdConfig<L>) {
        listener = config.listener
        isAdLoaded = placementId.isNotEmpty()
        if (isAdLoaded) listener?.onAdLoaded(this) else listener?.onError(this, AdError("Empty placement id"))
    }

    /**
     * Here show reports display and dismissal at once. The SDK reports dismissal only when the
     * user closes the ad.
     */
    fun show() {
        isAdInvalidated = true
        listener?.let(::play)
    }

    protected abstract fun play(listener: L)
}

class InterstitialAd(context: Context, placementId: String) : FullScreenAd<InterstitialAdListener>(placementId) {
    override fun play(listener: InterstitialAdListener) {
        listener.onInterstitialDisplayed(this)
        listener.onInterstitialDismissed(this)
    }
}

class RewardedInterstitialAd(context: Context, placementId: String) :
    FullScreenAd<RewardedInterstitialAdListener>(placementId) {
    override fun play(listener: RewardedInterstitialAdListener) {
        listener.onRewardedInterstitialCompleted()
        listener.onRewardedInterstitialClosed()
    }
}

class AdView(context: Context, private val placementId: String, adSize: AdSize) : View(context), Ad {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (adSize.height * resources.displayMetrics.density).toInt())
    }

    fun buildLoadAdConfig() = LoadAdConfig<AdListener>()

    fun loadAd(config: LoadAdConfig<AdListener>) =
        if (placementId.isEmpty()) config.listener?.onError(this, AdError("Empty placement id"))
        else config.listener?.onAdLoaded(this)
}
