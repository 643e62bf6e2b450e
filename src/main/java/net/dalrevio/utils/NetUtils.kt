/*
 * Fetches JSON on a new background thread for each call. It then posts either the parsed object to
 * the callback or a log and a toast to the main looper, with no retry or cancel.
 */
package net.dalrevio.utils

import android.os.Handler
import android.os.Looper
import java.net.URL
import kotlin.concurrent.thread
import net.dalrevio.activity.App
import org.json.JSONObject

object NetUtils {

    private const val API = "https://wallpaper-api.example/"

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The system property wallpaper.api moves the API's base. */
    fun getAsObject(url: String, callback: (JSONObject) -> Unit) {
        val base = System.getProperty("wallpaper.api")
        // Only URLs that start with API are moved, e.g. API + x with base B becomes B + x. Other
        // URLs are fetched unchanged.
        val target = if (base != null && url.startsWith(API)) base + url.removePrefix(API) else url
        thread {
            try {
                val response = JSONObject(URL(target).readText())
                mainHandler.post { callback(response) }
            } catch (e: Exception) {
                mainHandler.post {
                    App.log("NET: FAILED - $target - $e")
                    App.toast("Failed to load: ${e.message}")
                }
            }
        }
    }
}
