/*
 * Routes every ad request to one network picked by the SWITCH_ADS string: "ADMOB" goes to
 * AdmobUtils, "FAN" goes to FanUtils, and any other value goes to UnityUtils. The ID and switch
 * fields are mutable globals, so they should be filled before init runs, because each network's
 * loaders read them when they create ads. Unity is always initialised so that it can act as the
 * fallback.
 */
package net.dalrevio.utils

import android.app.Activity
import android.view.ViewGroup

object AdsUtils {

    var SWITCH_ADS = ""
    var SWITCH_ADS_2 = ""
    var ADMOB_BANNER = ""
    var ADMOB_INTERSTITIAL = ""
    var ADMOB_OPEN = ""
    var ADMOB_REWARD = ""
    var FAN_BANNER = ""
    var FAN_INTERSTITIAL = ""
    var FAN_REWARD = ""
    var UNITY_GAME_ID = ""
    var UNITY_BANNER_ID = ""
    var UNITY_INTER_ID = ""
    var UNITY_REWARD_ID = ""

    /**
     * These set the inclusive range from which FanUtils picks the value of random once its first
     * interstitial loads.
     */
    var INTERSTITIAL_RANDOM_START = 3
    var INTERSTITIAL_RANDOM_END = 6

    private var tapCount = 1
    var random = 1

    fun init(activity: Activity) {
        if (isAdmob()) AdmobUtils.init(activity)
        // FAN starts up when it is either the primary network or the backup named in SWITCH_ADS_2.
        if (isFAN() || isFANBackup()) FanUtils.init(activity)
        UnityUtils.init(activity)
    }

    /**
     * This checks the networks in priority order, but a network counts only when it is enabled by
     * the switches.
     */
    fun isRewardLoaded(): Boolean = when {
        isAdmob() && AdmobUtils.isRewardLoaded() -> true
        (isFAN() || isFANBackup()) && FanUtils.isRewardLoaded() -> true
        UnityUtils.isRewardLoaded() -> true
        else -> false
    }

    /**
     * With no reward network available, this shows an interstitial instead. Unlike isRewardLoaded,
     * it does not try the backup FAN network.
     */
    fun showReward(activity: Activity, callback: () -> Unit) = when {
        isAdmob() -> AdmobUtils.showRewardAdmob(activity, callback)
        isFAN() -> FanUtils.showRewardFAN(activity, callback)
        UnityUtils.isRewardLoaded() -> UnityUtils.showRewardUnity(activity, callback)
        else -> showInterstitial(activity, callback)
    }

    /**
     * With random at 4 and tapCount reset to 0, the fourth call shows the ad and the first three
     * invoke the callback at once. While random is still 1, every call shows an ad.
     */
    fun showInterstitialWithCount(activity: Activity, callback: () -> Unit) {
        tapCount++
        if (tapCount % random == 0) {
            showInterstitial(activity, callback)
            tapCount = 0
        } else callback.invoke()
    }

    fun showInterstitial(activity: Activity, callback: () -> Unit) = when {
        isAdmob() -> AdmobUtils.showInterstitialAdmob(activity, callback)
        isFAN() -> FanUtils.showInterstitialFAN(activity, callback)
        else -> UnityUtils.showInterstitialUnity(activity, callback)
    }

    fun loadBanner(activity: Activity, view: ViewGroup) = when {
        isAdmob() -> AdmobUtils.loadBannerAdmob(activity, view)
        isFAN() -> FanUtils.loadBannerFAN(activity, view)
        else -> UnityUtils.loadBannerUnity(activity, view)
    }

    fun isAdmob(): Boolean = SWITCH_ADS == "ADMOB"

    private fun isFAN(): Boolean = SWITCH_ADS == "FAN"

    fun isFANBackup(): Boolean = SWITCH_ADS_2 == "FAN"
}
