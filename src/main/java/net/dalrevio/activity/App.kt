/*
 * Keeps the running Application in a static field so the companion's log and toast helpers work
 * from anywhere. Calling toast before onCreate sets that field throws.
 */
package net.dalrevio.activity

import android.app.Application
import android.util.Log
import android.widget.Toast

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        fun log(message: String) {
            Log.d("Dalrevio", message)
        }

        fun toast(message: String) {
            Toast.makeText(instance, message, Toast.LENGTH_SHORT).show()
        }
    }
}
