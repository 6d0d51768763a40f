/*
 * Robolectric tests of MainActivity's editing tools, each starting from a synced app through
 * synced_main. They press views, the move-options popup, list rows and dialog buttons. They then
 * check the shown bitmaps, visibilities, database rows and fields of the activity. An activity
 * that MainActivity starts for a result is either answered at once with receiveResult or, through
 * run_for_result, built, run until it finishes and its result handed back.
 */
package com.raldera.offshore.football.jersey

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.InterstitialAd
import com.raldera.offshore.football.jersey.pkg_utility.ColorPickerDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

import java.io.File

class EditorTest : AppTest() {
    private val CROP = "com.android.camera.action.CROP"
    /**
     * 40 by 30, so a width of 40 on screen shows the picture arrived at its own size.
     */
    private fun picture() = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)

    private fun menu(main: MainActivity, id: Int) {
        main.findViewById<View>(R.id.btn_moveoptions).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener with the item, so the popup just opened by btn_moveoptions
        // has to be the latest one.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
    }

    // Runs the activity that main started for a result and hands that result back.
    private fun <T : Activity> run_for_result(main: MainActivity, type: Class<T>, act: (T) -> Unit = {}) {
        // Taking the next started-for-result activity removes it from the queue, so a later call
        // sees the one started after it.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        val activity = Robolectric.buildActivity(type, started.intent).setup().get()
        act(activity)
        wait_for { activity.isFinishing }
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    }

    private fun row(main: Activity, list: Int, position: Int): View {
        val rv = main.findViewById<RecyclerView>(list)
        wait_for { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Null when the view has no drawable; a drawable that is not a BitmapDrawable throws
     * ClassCastException.
     */
    private fun shown(view: ImageView) = (view.drawable as BitmapDrawable?)?.bitmap

    @Test
    fun camera_picture_is_cropped_and_shown() {
        val main = synced_main()
        assertEquals(128, shown(main.findViewById(R.id.iv_frame))!!.width)
        main.findViewById<View>(R.id.btn_capture).performClick()
        // The capture answers later, so the test waits until the crop request has been started.
        wait_for { shadowOf(main).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(CROP, crop.action)
        // Answers the crop with the 40-pixel picture under the extra "data".
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra("data", picture()))
        assertEquals(40, shown(main.findViewById(R.id.iv_photo))!!.width)
        assertFalse(main.reset_camera)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_camera).visibility)
    }

    @Test
    fun move_options_do_their_actions() {
        val main = synced_main()
        MainActivity.captured_bitmap = picture()
        menu(main, R.id.crop)
        assertEquals(CROP, shadowOf(main).nextStartedActivityForResult.intent.action)

        menu(main, R.id.blur_bg)
        assertEquals("Select background image first", ShadowToast.getTextOfLatestToast())

        menu(main, R.id.change_fromgallery)
        // With an ad loaded, the gallery action first opens ActivityShowInterstitial, and the
        // picker follows only once that has finished.
        run_for_result(main, ActivityShowInterstitial::class.java)
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(data, "bg/5_pitch.png"))))
        // The picked 5_pitch.png gives a captured bitmap 96 pixels wide, which is then sent to
        // cropping.
        assertEquals(96, MainActivity.captured_bitmap!!.width)
        assertEquals(CROP, shadowOf(main).nextStartedActivityForResult.intent.action)

        main.findViewById<View>(R.id.rl_camera).visibility = View.GONE
        // The ad shown above is no longer loaded, so the test waits for its reload before the
        // camera action, which goes through ActivityShowInterstitial again.
        wait_for { MyApplication.interstitial.isLoaded }
        menu(main, R.id.change_fromcamera)
        run_for_result(main, ActivityShowInterstitial::class.java)
        assertTrue(main.reset_camera)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_camera).visibility)
    }

    @Test
    fun without_a_loaded_ad_the_picker_opens_at_once_and_the_ad_reloads() {
        val main = synced_main()
        // A new InterstitialAd that was never loaded, so the picker must open directly; the wait
        // below passes only once the app loads this new object.
        MyApplication.interstitial = InterstitialAd(app)
        menu(main, R.id.change_fromgallery)
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).nextStartedActivityForResult.intent.action)
        wait_for { MyApplication.interstitial.isLoaded }
    }

    @Test
    fun picked_background_comes_back_and_the_seekbar_blurs_it() {
        val main = synced_main()
        menu(main, R.id.change_bg)
        // Clicking row 1 of the background list finishes that activity with a result that main
        // receives.
        run_for_result(main, ActivityBackgrounddata::class.java) { row(it, R.id.rv_bg, 1).performClick() }
        assertEquals(96, main.bitmap_bg!!.width)

        menu(main, R.id.blur_bg)
        wait_for { main.findViewById<View>(R.id.rl_blurbg).visibility == View.VISIBLE }
        main.sb_blur.progress = 5
        // Progress 5 leaves the shown background 16 pixels wide against the picked 96, so the blur
        // works on a smaller copy.
        assertEquals(16, shown(main.iv_bg)!!.width)
    }

    @Test
    fun stickers_download_on_demand_list_offline_once_downloaded_and_land_on_the_photo() {
        val main = synced_main()
        assertEquals(View.VISIBLE, main.textView_download_sticker.visibility)
        main.textView_download_sticker.performClick()
        wait_for { main.rv_sticker.visibility == View.VISIBLE }
        // The click stored 2 stickers for category "3"; row 1 of the list then adds one view to
        // the photo's sticker layer.
        assertEquals(2, main.databaseHelperClass.get_downloaded_stickersby_id("3").count)
        row(main, R.id.rv_sticker, 1).performClick()
        assertEquals(1, main.fl_stickers.childCount)

        network(false)
        // Offline and built without an intent, a new MainActivity still lists the stored stickers.
        // Asking to download the category in row 1 then gives the Warning!!! dialog.
        val offline = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        row(offline, R.id.rv_sticker, 1)
        row(offline, R.id.rv_stickercat, 1).performClick()
        offline.textView_download_sticker.performClick()
        wait_for { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Warning!!!", ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
    }

    @Test
    fun text_takes_the_picked_colour_and_typeface() {
        val main = synced_main()
        val et_text = main.et_text
        main.findViewById<View>(R.id.btn_text_color).performClick()
        // The third child of the picker's layout is the swatch this test expects to give red;
        // picking it also closes the picker.
        val picker = ShadowDialog.getLatestDialog() as ColorPickerDialog
        (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        assertEquals(Color.RED, et_text.currentTextColor)
        assertFalse(picker.isShowing)

        val typeface = et_text.typeface
        row(main, R.id.rv_typeface, 1).performClick()
        // assertNotSame compares identity, so any new Typeface object passes.
        assertNotSame(typeface, et_text.typeface)
    }

    @Test
    fun light_effect_is_the_only_one_selected_and_entry_0_removes_it() {
        val main = synced_main()
        row(main, R.id.rv_light, 2).performClick()
        // After its row is clicked, entry 2 is the only one of the 4 marked.
        assertEquals(listOf(false, false, true, false), main.lightModels.map { it.is_selected })
        assertTrue(main.iv_light.drawable != null)
        row(main, R.id.rv_light, 0).performClick()
        assertNull(main.iv_light.drawable)
    }

    @Test
    fun reset_clears_the_edits_only_when_confirmed() {
        val main = synced_main()
        val et_text = main.et_text
        et_text.setText("Goal")
        row(main, R.id.rv_light, 1).performClick()
        // Cancel runs first, while the text and light are still set, so the confirm pass that
        // follows still has edits to clear.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            main.findViewById<View>(R.id.btn_reset).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            wait_for { !ShadowDialog.getLatestDialog().isShowing }
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, et_text.text.isNotEmpty())
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, main.iv_light.drawable != null)
        }
    }
}
