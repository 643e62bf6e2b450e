// Stand-in for Unity Ads' banners (see ../../ads/UnityAds.kt): a load fails with an empty placement id
// or before Unity Ads is initialised, and reports a loaded banner otherwise.
package com.unity3d.services.banners

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.unity3d.ads.UnityAds

class UnityBannerSize(val width: Int, val height: Int)

class BannerErrorInfo(val errorMessage: String)

class BannerView(activity: Activity, private val placementId: String, size: UnityBannerSize) : View(activity) {
    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView?)
        fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?)
    }

    var listener: IListener? = null

    init {
        layoutParams = resources.displayMetrics.density.let { ViewGroup.LayoutParams((size.width * it).toInt(), (size.height * it).toInt()) }
    }

    fun load() =
        if (placementId.isEmpty() || !UnityAds.isInitialized) listener?.onBannerFailedToLoad(this, BannerErrorInfo("Banner $placementId failed to load"))
        else listener?.onBannerLoaded(this)
}
