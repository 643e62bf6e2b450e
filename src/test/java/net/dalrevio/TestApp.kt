package net.dalrevio

import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.ServerSocket
import net.dalrevio.activity.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The stub wallpaper API, started once on a free port. */
val stubApi by lazy {
    val port = ServerSocket(0).use { it.localPort }
    val server = ProcessBuilder("python3", "stubs/wallpaper_api.py", "$port")
        .redirectError(ProcessBuilder.Redirect.DISCARD).start()
    Runtime.getRuntime().addShutdownHook(Thread(server::destroy))
    server.inputStream.bufferedReader().readLine() // once it listens
    "http://127.0.0.1:$port/"
}

/** Opens the app as the launcher does, against the API at [api]. */
fun launch(api: String = stubApi): MainActivity {
    System.setProperty("wallpaper.api", api)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the main looper until [condition] holds, as answers come from other threads. */
fun idleUntil(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/** What a user's pull past the threshold does. */
fun SwipeRefreshLayout.pull() {
    isRefreshing = true
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
