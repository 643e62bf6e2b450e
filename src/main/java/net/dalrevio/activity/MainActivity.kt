/*
 * Fetches the remote settings JSON when the activity is created. Once NetUtils delivers it on the
 * main thread, it copies each value into AdsUtils, then calls AdsUtils' init and loadBanner with
 * the layout's banner container. A failed fetch only logs and toasts inside NetUtils, so nothing
 * is copied or initialised.
 */
package net.dalrevio.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import net.dalrevio.R
import net.dalrevio.setting.LINK_SETTINGS
import net.dalrevio.utils.AdsUtils
import net.dalrevio.utils.NetUtils

class MainActivity : FragmentActivity(R.layout.activity_main) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetUtils.getAsObject(LINK_SETTINGS) { settings ->
            AdsUtils.apply {
                // optString gives an empty string for a missing key, and that empty string
                // overwrites whatever AdsUtils held before.
                SWITCH_ADS = settings.optString("switch_ads")
                SWITCH_ADS_2 = settings.optString("switch_ads_2")
                ADMOB_BANNER = settings.optString("admob_banner")
                ADMOB_INTERSTITIAL = settings.optString("admob_interstitial")
                ADMOB_OPEN = settings.optString("admob_open")
                ADMOB_REWARD = settings.optString("admob_reward")
                FAN_BANNER = settings.optString("fan_banner")
                FAN_INTERSTITIAL = settings.optString("fan_interstitial")
                FAN_REWARD = settings.optString("fan_reward")
                UNITY_GAME_ID = settings.optString("unity_game_id")
                UNITY_BANNER_ID = settings.optString("unity_banner_id")
                UNITY_INTER_ID = settings.optString("unity_inter_id")
                UNITY_REWARD_ID = settings.optString("unity_reward_id")
                // Unlike the ids, the two interval bounds keep their current values when the key
                // is missing or not a number.
                INTERSTITIAL_RANDOM_START = settings.optInt("interstitial_random_start", INTERSTITIAL_RANDOM_START)
                INTERSTITIAL_RANDOM_END = settings.optInt("interstitial_random_end", INTERSTITIAL_RANDOM_END)

                init(this@MainActivity)
                loadBanner(this@MainActivity, findViewById(R.id.banner))
            }
        }
    }
}
