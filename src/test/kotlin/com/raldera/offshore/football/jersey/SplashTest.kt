/*
 * Robolectric tests of the splash sync: a first run, a later incremental run, offline starts,
 * failed downloads and an error answer. Retrying goes through the "No Internet" dialog.
 * no_internet_dialog returns that dialog only while it is showing with that title. retry presses
 * its positive button and waits until a different dialog of that title appears, which means the
 * retried attempt failed again.
 */
package com.raldera.offshore.football.jersey

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.widget.ProgressBar

import com.raldera.offshore.football.jersey.pkg_utility.DatabaseHelperClass
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass
import com.raldera.offshore.football.jersey.pkg_utility.GlobalSharedPreference

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

import java.io.File

class SplashTest : AppTest() {

    private fun no_internet_dialog(): AlertDialog? =
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { shadowOf(it).title == "No Internet" && it.isShowing }

    // Retry, and wait for the dialog to be shown again.
    private fun retry() = no_internet_dialog()!!.let { asked ->
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        wait_for { no_internet_dialog().let { it != null && it !== asked } }
    }

    @Test
    fun first_run_stores_every_item_and_opens_main() {
        val splash = launch_splash()
        wait_for { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(100, splash.findViewById<ProgressBar>(R.id.progressBar).progress)

        val db = DatabaseHelperClass(app)
        val methods = GlobalMethodClass(splash)
        // For each type, the files the server holds must match the stored rows in number, and
        // match the downloaded .png names exactly.
        for ((type, dir, cursor) in listOf(
            Triple("frame", methods.get_frame_dir(), db.get_downloaded_frame()),
            Triple("stickercat", methods.get_stickercat_dir(), db.get_downloaded_stickercat()),
            Triple("bg", methods.get_bg_dir(), db.get_downloaded_bg()))) {
            val files = File(data, type).list()!!.sorted()
            assertEquals(files.size, cursor.count)
            assertEquals(files, File(dir).list()!!.filter { it.endsWith(".png") }.sorted())
        }
        assertEquals(0, db.get_pending_downloaded_bg().count)
    }

    @Test
    fun later_run_fetches_only_what_is_new() {
        val first = launch_splash()
        wait_for { first.isFinishing }
        // Deleting a downloaded frame shows that the later run leaves old items alone: it never
        // brings the file back.
        val frame = File(GlobalMethodClass(first).get_frame_dir(), "1_home.png")
        assertTrue(frame.delete())
        val added = File(data, "bg/7_rain.png")
        File(data, "bg/5_pitch.png").copyTo(added)
        // Dated a minute ahead of now, so after the first run's last_sync value.
        added.setLastModified(System.currentTimeMillis() + 60_000)

        val later = launch_splash()
        wait_for { later.isFinishing }
        assertTrue(File(GlobalMethodClass(later).get_bg_dir(), "7_rain.png").isFile)
        assertFalse(frame.exists())
        assertEquals(3, DatabaseHelperClass(app).get_downloaded_bg().count)
    }

    @Test
    fun offline_goes_on_with_a_downloaded_frame_else_asks_to_retry() {
        network(false)
        val first = launch_splash()
        wait_for { no_internet_dialog() != null }
        // Retry asks again while offline, and syncs once the network is up.
        retry()
        assertFalse(first.isFinishing)
        network(true)
        // With the network up, the same dialog's retry starts the sync that finishes the splash.
        no_internet_dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        wait_for { first.isFinishing }

        // With a frame already downloaded, an offline start goes straight on to MainActivity.
        network(false)
        val later = launch_splash()
        wait_for { later.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }

    @Test
    fun failed_last_download_asks_to_retry() {
        // A frame row whose file the server lacks, with last_sync no longer empty, as after a
        // first run. Its download fails, and the row stays pending.
        DatabaseHelperClass(app).insert_stuff("frame", "9", "", "gone", "9_gone.png", System.getProperty("base_url") + "files/frame")
        GlobalSharedPreference(app).set_last_sync("1")
        val splash = launch_splash()
        wait_for { no_internet_dialog() != null }
        assertFalse(splash.isFinishing)
        assertEquals(1, DatabaseHelperClass(app).get_pending_downloaded_frame().count)
    }

    @Test
    fun retry_works_without_a_mobile_radio() {
        // A frame, then a sticker category, fails until the server has its file.
        val url = System.getProperty("base_url") + "files/"
        DatabaseHelperClass(app).insert_stuff("frame", "9", "", "late", "9_late.png", url + "frame")
        DatabaseHelperClass(app).insert_stuff("stickercat", "9", "", "late", "9_late.png", url + "stickercat")
        GlobalSharedPreference(app).set_last_sync("1")
        // Retry on a Wi-Fi-only device: offline, online, after the frame fails, after the category fails.
        network(false, ConnectivityManager.TYPE_WIFI)
        val splash = launch_splash()
        wait_for { no_internet_dialog() != null }
        retry()
        network(true, ConnectivityManager.TYPE_WIFI)
        retry()
        // Once the frame file exists, the next retry gets past frames and fails on the sticker
        // category.
        File(data, "frame/1_home.png").copyTo(File(data, "frame/9_late.png"))
        retry()
        File(data, "stickercat/3_flags.png").copyTo(File(data, "stickercat/9_late.png"))
        // With both files served, this press ends the sync. It is not a retry(), which would wait
        // for another dialog.
        no_internet_dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        wait_for { splash.isFinishing }
    }

    @Test
    fun status_0_answer_shows_its_message() {
        // Serving another package name makes the server answer this app with status 0 and the
        // message the toast shows; the splash stays open.
        serve("another.app", 0)
        val splash = launch_splash()
        wait_for { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Unknown package " + app.packageName, ShadowToast.getTextOfLatestToast())
        assertFalse(splash.isFinishing)
    }
}
