// Stand-in for the Unity Ads SDK, not served here: only the members that the app calls. Initialising
// fails with an empty game id; a load fails before that or with an empty placement id; a show of a
// loaded placement completes at once.
package com.unity3d.ads

import android.app.Activity
import android.content.Context

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String?)
    fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?)
    fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?)
}

object UnityAds {
    enum class UnityAdsInitializationError { INVALID_ARGUMENT }
    enum class UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }
    enum class UnityAdsShowError { NOT_READY }
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    var isInitialized = false
        private set
    private val loaded = mutableSetOf<String>()

    /**
     * Completes within the call here, with only an empty-id check. Unity Ads initialises
     * asynchronously over the network.
     */
    fun initialize(context: Context, gameId: String, listener: IUnityAdsInitializationListener) {
        if (gameId.isEmpty()) return listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Empty game id")
        isInitialized = true
        listener.onInitializationComplete()
    }

    fun load(placementId: String, listener: IUnityAdsLoadListener) = when {
        !isInitialized -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Not initialized")
        placementId.isEmpty() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Empty placement id")
        else -> {
            loaded += placementId
            listener.onUnityAdsAdLoaded(placementId)
        }
    }

    /**
     * Always reports COMPLETED here, whereas the real SDK reports SKIPPED when the user skips.
     */
    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener) =
        if (loaded.remove(placementId)) listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
        else listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement $placementId is not loaded")
}
