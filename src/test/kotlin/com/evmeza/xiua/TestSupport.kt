package com.evmeza.xiua

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beatgirl.papermore.R
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the urls the tests expect the app to use.
 */
const val HOST = "http://img.papermore.example"

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds: work on other threads posts back to it. */
fun waitFor(condition: () -> Boolean) {
    // Gives up after 10 seconds; check then throws IllegalStateException with "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The sleep gives other threads time, and idle then runs what they posted back.
        Thread.sleep(20)
        idle()
    }
}

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

/** Starts the activity that the given one asked for last, checking its class. */
fun <T : Activity> startNext(from: Activity, type: Class<T>): T {
    // This consumes the recorded intent and fails when nothing was started or another class was
    // asked for.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return start(type, intent)
}

fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
    .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** The main screen with the page of that tab shown; returns that page's view. */
inline fun <reified T : Fragment> mainPage(tab: Int): Pair<MainActivity, View> {
    val main = start(MainActivity::class.java)
    main.findViewById<QMUITabSegment>(R.id.tabSegment).selectTab(tab)
    idle()
    return main to main.page<T>()
}

/** The view of the main screen's page of type T. */
inline fun <reified T : Fragment> MainActivity.page() = supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

/**
 * Only works for positions already laid out; any other position fails on the !!.
 */
fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

/** Points the JVM's http proxy at the server, which answers each request with code and reply. */
fun MockWebServer.serve(code: Int = 200, reply: (RecordedRequest) -> String) {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(code).setBody(reply(request))
    }
    // These properties cover plain http only, not https, and they stay set for the rest of the
    // JVM.
    System.setProperty("http.proxyHost", "127.0.0.1")
    System.setProperty("http.proxyPort", port.toString())
}
