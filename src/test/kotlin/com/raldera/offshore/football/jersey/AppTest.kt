/*
 * Base class for the app's Robolectric tests: each test runs against its own copy of the served
 * data, and the helpers drive the app as a user and the network would. wait_for is the way to wait
 * on work done off the test's thread, pumping the main looper between checks. network fakes the
 * connectivity state, and launch_splash and synced_main start the app's real launch path.
 */
package com.raldera.offshore.football.jersey

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper

import com.sun.net.httpserver.HttpServer

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

import server.StubServer

import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * Each test gets the stub server on a free port, over a copy of stubs/server/data.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application = RuntimeEnvironment.getApplication()
    lateinit var data: File
    lateinit var server: HttpServer

    @Before
    fun start_server() {
        data = Files.createTempDirectory("data").toFile()
        // A copy, so a test may add or delete served files freely; the path is relative to the
        // working directory.
        File("stubs/server/data").copyRecursively(data)
        serve(app.packageName, 0)
    }

    @After
    fun stop_server() {
        server.stop(0)
        data.deleteRecursively()
    }

    fun serve(packageName: String, port: Int) {
        if (::server.isInitialized) server.stop(0)
        server = StubServer.start(data, port, packageName)
        // Port 0 let the system pick a port, and the real one is read back here. Retrofit needs
        // the trailing slash on a base URL.
        System.setProperty("base_url", "http://127.0.0.1:${server.address.port}/")
    }

    fun wait_for(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // idleFor runs main-looper tasks due within 50 ms, such as posted callbacks. The sleep
            // gives real background threads time, and the loop gives up after 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    // The network in use goes down or up: mobile data, or Wi-Fi on a device with no mobile radio.
    fun network(connected: Boolean, type: Int = ConnectivityManager.TYPE_MOBILE) {
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val info = ShadowNetworkInfo.newInstance(null, type, 0, true, state)
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Clearing the mobile entry first means a Wi-Fi call leaves the device with no mobile
        // network; for TYPE_MOBILE the next line puts it back.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        cm.setNetworkInfo(type, info)
        cm.setActiveNetworkInfo(info)
    }

    // The launcher activity, as the app starts.
    fun launch_splash(): splash =
        Robolectric.buildActivity(splash::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    // MainActivity as splash opens it once it has synced.
    fun synced_main(): MainActivity {
        val splash = launch_splash()
        wait_for { splash.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Clears the queue of started activities, so later checks see only what the test itself
        // starts.
        shadowOf(app).clearNextStartedActivities()
        wait_for { MyApplication.interstitial.isLoaded }
        return main
    }
}
