/*
 * Runs the jersey editor: a camera layer first, then a photo that can be cropped, with the first
 * downloaded frame over it and a background, stickers, text and a light effect around it. onCreate
 * wires the views, the adapters and the four fadeable panels. onActivityResult routes crop,
 * gallery, background and interstitial results into show_photo, crop_intent or intent_action.
 * getStickersByCategory fetches a category's list, stores it, downloads its pending files and then
 * shows them. The model lists are shared with their adapters and changed in place.
 */
package com.raldera.offshore.football.jersey

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.otaliastudios.cameraview.CameraView
import com.raldera.offshore.football.jersey.pkg_Model.ModelLight
import com.raldera.offshore.football.jersey.pkg_Model.StickerStuffCatModel
import com.raldera.offshore.football.jersey.pkg_Model.StickerStuffModel
import com.raldera.offshore.football.jersey.pkg_Response.getStickersByCategoryResponse
import com.raldera.offshore.football.jersey.pkg_adapter.AdapterLight
import com.raldera.offshore.football.jersey.pkg_adapter.AdapterSticker
import com.raldera.offshore.football.jersey.pkg_adapter.AdapterStickerCat
import com.raldera.offshore.football.jersey.pkg_adapter.AdapterTypeface
import com.raldera.offshore.football.jersey.pkg_utility.ApiInterface
import com.raldera.offshore.football.jersey.pkg_utility.ConnectionDetector
import com.raldera.offshore.football.jersey.pkg_utility.DatabaseHelperClass
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass
import com.raldera.offshore.football.jersey.pkg_utility.text
import com.zplesac.connectionbuddy.ConnectionBuddy

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File

/**
 * The editor: the camera first, then the cropped photo with the jersey frame, background, stickers,
 * text and a light effect. Rows of the lists call the *_click methods through android:onClick.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Besides these two codes, onActivityResult handles request 1007 for a chosen background and
     * result code 1111 under any request.
     */
    companion object {
        /**
         * This lives in the companion, so it outlives this activity instance. The gallery branch
         * decodes into it before cropping.
         */
        var captured_bitmap: Bitmap? = null
        const val REQUEST_CROP = 1005
        const val REQUEST_GALLERY = 1006
    }

    /**
     * True while the camera layer is shown; show_camera sets both together.
     */
    var reset_camera = true
    lateinit var globalMethodClass: GlobalMethodClass
    lateinit var databaseHelperClass: DatabaseHelperClass
    lateinit var connectionDetector: ConnectionDetector
    var screen_width = 0
    var screen_height = 0
    lateinit var popup_moveoptions: PopupMenu
    // hide_views() skips panels[skip - 1]; 0 hides them all.
    val rl_blurbg_skip = 1
    /**
     * The background as decoded from its file. blur_bg always scales from this original, so moving
     * the seek bar back never compounds earlier blur. When it is null, blur_bg does nothing.
     */
    var bitmap_bg: Bitmap? = null
    var first_effect_apply = false
    /**
     * Chooses what intent_action does: 5 shows the camera again, 6 opens the gallery, and any
     * other value does nothing.
     */
    var add_intent_flag = 0
    /**
     * Tracks progress of a sticker batch; get_pending_sticker sets the count to 0 before its
     * downloads start.
     */
    var downloaded_stuff_count = 0
    var downloaded_stuff_percent = 0
    /**
     * The adapters hold these same lists, so the lists are filled and cleared in place and the
     * adapter is then notified.
     */
    val stickerStuffCatModels = ArrayList<StickerStuffCatModel>()
    val stickerStuffModels = ArrayList<StickerStuffModel>()
    val lightModels = ArrayList<ModelLight>()
    // Shown when a crop is cancelled; null when the crop came from the crop option.
    var uncropped_bitmap: Bitmap? = null
    /**
     * The order sets the panel numbers that toggle_panel and hide_views use: 1 background blur, 2
     * stickers, 3 text, 4 light.
     */
    lateinit var panels: List<View>
    lateinit var iv_bg: ImageView
    lateinit var iv_light: ImageView
    lateinit var fl_stickers: FrameLayout
    lateinit var et_text: EditText
    lateinit var sb_blur: SeekBar
    lateinit var rv_stickercat: RecyclerView
    lateinit var rv_sticker: RecyclerView
    lateinit var rv_light: RecyclerView
    lateinit var adapterTypeface: AdapterTypeface
    lateinit var textView_download_sticker: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Read once; screen_width later sizes each added sticker to a quarter of it.
        screen_width = resources.displayMetrics.widthPixels
        screen_height = resources.displayMetrics.heightPixels
        globalMethodClass = GlobalMethodClass(this)
        databaseHelperClass = DatabaseHelperClass(this)
        connectionDetector = ConnectionDetector(this)
        iv_bg = findViewById(R.id.iv_bg)
        iv_light = findViewById(R.id.iv_light)
        fl_stickers = findViewById(R.id.fl_stickers)
        et_text = findViewById(R.id.et_text)
        sb_blur = findViewById(R.id.sb_blur)
        rv_stickercat = findViewById(R.id.rv_stickercat)
        rv_sticker = findViewById(R.id.rv_sticker)
        rv_light = findViewById(R.id.rv_light)
        textView_download_sticker = findViewById(R.id.textView_download_sticker)
        panels = listOf<View>(findViewById(R.id.rl_blurbg), findViewById(R.id.ll_sticker), findViewById(R.id.ll_text), rv_light)

        val camera = findViewById<CameraView>(R.id.camera)
        camera.addCameraListener(CameraPictureListener(this))
        findViewById<View>(R.id.btn_capture).setOnClickListener { camera.capturePicture() }

        val btn_moveoptions = findViewById<View>(R.id.btn_moveoptions)
        popup_moveoptions = PopupMenu(this, btn_moveoptions)
        popup_moveoptions.menuInflater.inflate(R.menu.menu_moveoptions, popup_moveoptions.menu)
        btn_moveoptions.setOnClickListener(MoveOptionsClickListener(this))
        findViewById<View>(R.id.btn_sticker).setOnClickListener { toggle_panel(2) }
        findViewById<View>(R.id.btn_text).setOnClickListener { toggle_panel(3) }
        findViewById<View>(R.id.btn_light).setOnClickListener { toggle_panel(4) }
        findViewById<View>(R.id.btn_reset).setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage("Reset editing?")
                .setPositiveButton("Reset") { dialog, id -> reset_editing() }
                .setNegativeButton("Cancel", ResetEditingDismissListener())
                .show()
        }
        // Every step of the bar re-scales from bitmap_bg, so the blur always matches the bar's
        // current value.
        sb_blur.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = blur_bg(progress)
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The jersey: the first downloaded frame lies over the photo.
        val frames = databaseHelperClass.get_downloaded_frame()
        // moveToFirst takes only the lowest numeric id. With no downloaded frame, iv_frame is left
        // untouched.
        if (frames.moveToFirst()) {
            findViewById<ImageView>(R.id.iv_frame).setImageBitmap(BitmapFactory.decodeFile(File(globalMethodClass.get_frame_dir(), frames.text("photo")).path))
        }
        frames.close()

        val stickercats = databaseHelperClass.get_downloaded_stickercat()
        while (stickercats.moveToNext()) {
            // The first category row starts selected, so show_selected_stickercat has one to load.
            stickerStuffCatModels.add(StickerStuffCatModel(stickercats.text("id"), stickercats.text("cat_name"), stickercats.text("photo"), stickercats.position == 0))
        }
        stickercats.close()
        // Both adapters must be set before show_selected_stickercat runs, because it notifies
        // rv_sticker's adapter through !! and would throw on null.
        rv_stickercat.adapter = AdapterStickerCat(this, stickerStuffCatModels)
        rv_sticker.adapter = AdapterSticker(this, stickerStuffModels)
        show_selected_stickercat()
        textView_download_sticker.setOnClickListener(StickerClickListener(this))

        findViewById<View>(R.id.btn_text_color).setOnClickListener(TextStickerColorClickListener(this))
        // typeface_click looks up font_type at the same position, so font_name and font_type must
        // line up entry for entry.
        adapterTypeface = AdapterTypeface(this, resources.getStringArray(R.array.font_name))
        findViewById<RecyclerView>(R.id.rv_typeface).adapter = adapterTypeface

        // Entry 0 is "no effect".
        for (thumbnail in intArrayOf(0, R.drawable.light_1, R.drawable.light_2, R.drawable.light_3)) {
            // thumbnail == 0 marks entry 0 as selected at start.
            lightModels.add(ModelLight(thumbnail, thumbnail == 0))
        }
        rv_light.adapter = AdapterLight(this, lightModels)
    }

    override fun onResume() {
        super.onResume()
        if (!MyApplication.interstitial.isLoaded) {
            ConnectionBuddy.getInstance().hasNetworkConnection(OnResumeAdReloadListener())
        }
    }

    /**
     * skip is a 1-based panel number, and every visible panel except that one fades out. For
     * example, hide_views(2) fades out blur, text and light.
     */
    fun hide_views(skip: Int) {
        for (i in panels.indices) {
            if (i + 1 != skip && panels[i].visibility == View.VISIBLE) View_fadout(panels[i])
        }
    }

    fun View_fadin(view: View) {
        // Alpha is reset to 0 so the fade starts from transparent. This method changes only alpha,
        // not visibility.
        view.alpha = 0f
        view.animate().alpha(1f).setListener(FadeInAnimatorListener(view))
    }

    fun View_fadout(view: View) {
        view.animate().alpha(0f).setListener(FadeOutAnimatorListener(view))
    }

    /**
     * The other panels are hidden first, then the chosen one flips: a visible panel fades out and
     * any other fades in, so a second tap on the same button closes its panel.
     */
    private fun toggle_panel(skip: Int) {
        hide_views(skip)
        if (panels[skip - 1].visibility == View.VISIBLE) View_fadout(panels[skip - 1]) else View_fadin(panels[skip - 1])
    }

    private fun show_camera(show: Boolean) {
        reset_camera = show
        findViewById<View>(R.id.rl_camera).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The camera layer is hidden before the bitmap is set; a null bitmap leaves iv_photo empty.
     */
    private fun show_photo(bitmap: Bitmap?) {
        show_camera(false)
        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(bitmap)
    }

    // The system crop activity; without one the photo is shown uncropped.
    fun crop_intent(uri: Uri, from_crop_option: Boolean, bitmap: Bitmap?) {
        // Saved before launching so that a cancelled crop can still show the uncropped photo. From
        // the crop option it stays null, and a cancel leaves the current photo.
        uncropped_bitmap = if (from_crop_option) null else bitmap
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        // return-data asks for the cropped bitmap in the data extra, which onActivityResult reads.
        intent.putExtra("return-data", true)
        // Lets the crop activity read a content uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivityForResult(intent, REQUEST_CROP)
        } catch (e: ActivityNotFoundException) {
            show_photo(bitmap)
        }
    }

    // With the interstitial loaded, the action follows once it is closed (result 1111).
    fun set_ad_intent() {
        if (MyApplication.interstitial.isLoaded) {
            // Request 1111 is started here, but onActivityResult checks 1111 as the result code,
            // not the request code.
            startActivityForResult(Intent(this, ActivityShowInterstitial::class.java), 1111)
        } else {
            // With no ad to show, a network check is queued for reloading and the action runs at
            // once.
            ConnectionBuddy.getInstance().hasNetworkConnection(ShowInterstitialReloadListener())
            intent_action()
        }
    }

    private fun intent_action() {
        if (add_intent_flag == 5) {
            show_camera(true)
        } else if (add_intent_flag == 6) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CROP) {
            // A cancelled or failed crop falls back to uncropped_bitmap; when that is null,
            // nothing changes.
            if (resultCode == RESULT_OK) show_photo(data?.getParcelableExtra("data")) else uncropped_bitmap?.let { show_photo(it) }
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data?.data != null) {
            // use closes the stream. The bitmap then goes to the crop with from_crop_option false,
            // so a cancel still shows it.
            captured_bitmap = contentResolver.openInputStream(data.data!!).use { BitmapFactory.decodeStream(it) }
            crop_intent(data.data!!, false, captured_bitmap)
        } else if (requestCode == 1007 && resultCode == RESULT_OK) {
            bitmap_bg = BitmapFactory.decodeFile(data!!.getStringExtra("bg_path"))
            iv_bg.setImageBitmap(bitmap_bg)
            // Resetting the bar to 0 makes the new background start sharp.
            sb_blur.progress = 0
        } else if (resultCode == 1111) {
            intent_action()
        }
    }

    // Shrinks bitmap_bg by 1 + progress; iv_bg stretches it back smoothly, so 0 is sharp.
    fun blur_bg(progress: Int) {
        val bg = bitmap_bg ?: return
        // For example, a 1200 x 800 background at progress 3 scales to 300 x 200. At a very large
        // progress, max keeps each side at least 1 pixel.
        iv_bg.setImageBitmap(Bitmap.createScaledBitmap(bg, Math.max(1, bg.width / (1 + progress)), Math.max(1, bg.height / (1 + progress)), true))
    }

    /**
     * The view must be the row itself, a direct child of the RecyclerView, or the cast throws.
     */
    private fun rv_position(view: View) = (view.parent as RecyclerView).getChildAdapterPosition(view)

    fun stickercat_click(view: View) {
        val position = rv_position(view)
        // Single selection: position 2 of 4 sets the flags to false, false, true, false.
        for (i in stickerStuffCatModels.indices) stickerStuffCatModels[i].is_selected = i == position
        rv_stickercat.adapter!!.notifyDataSetChanged()
        show_selected_stickercat()
    }

    // Downloaded stickers of the selected category, else the download prompt.
    private fun show_selected_stickercat() {
        // With no downloaded category, nothing is selected and the sticker list stays as it was.
        val selected = stickerStuffCatModels.firstOrNull { it.is_selected } ?: return
        set_downloadedsticker(selected.id)
        // set_downloadedsticker always shows the list, so an empty result swaps it back for the
        // download prompt here.
        if (stickerStuffModels.isEmpty()) {
            textView_download_sticker.visibility = View.VISIBLE
            rv_sticker.visibility = View.GONE
        }
    }

    fun set_downloadedsticker(stickerCatId: String) {
        // Also closes the loader after a download batch. The list is rebuilt from the rows marked
        // downloaded for this category.
        globalMethodClass.hideloader()
        stickerStuffModels.clear()
        val cursor = databaseHelperClass.get_downloaded_stickersby_id(stickerCatId)
        while (cursor.moveToNext()) stickerStuffModels.add(StickerStuffModel(cursor.text("cat_name"), cursor.text("photo")))
        cursor.close()
        rv_sticker.adapter!!.notifyDataSetChanged()
        rv_sticker.visibility = View.VISIBLE
        textView_download_sticker.visibility = View.GONE
    }

    fun getStickersByCategory(stickerCatId: String, cat_name: String) {
        globalMethodClass.showloader()
        ApiInterface.create(this).getStickersByCategory(stickerCatId).enqueue(object : Callback<getStickersByCategoryResponse> {
            override fun onResponse(call: Call<getStickersByCategoryResponse>, response: Response<getStickersByCategoryResponse>) {
                globalMethodClass.hideloader()
                val body = response.body()
                // Any status other than "1", including a null body, only shows the body's message
                // as a toast.
                if (body?.status != "1") return globalMethodClass.display_toast(body?.message)
                for (sticker in body.stickers.orEmpty()) {
                    // insert_stuff skips ids already stored, so a repeat call keeps existing rows
                    // and their downloaded flags.
                    databaseHelperClass.insert_stuff("sticker", sticker.id, stickerCatId, cat_name, sticker.photo, sticker.photo_url)
                }
                // use closes the pending cursor once the branch returns. With nothing pending, the
                // stored stickers are shown.
                databaseHelperClass.get_pending_downloaded_sticker(stickerCatId).use {
                    if (it.count > 0) get_pending_sticker(it, stickerCatId) else set_downloadedsticker(stickerCatId)
                }
            }

            // Unanswered: the same dialog as offline.
            override fun onFailure(call: Call<getStickersByCategoryResponse>, t: Throwable) {
                StickerNetworkListener(StickerClickListener(this@MainActivity)).onNoResponse()
            }
        })
    }

    // Into the category's folder under the sticker category folder, where AdapterSticker reads them.
    fun get_pending_sticker(cursor: Cursor, stickerCatId: String) {
        // Reset so the batch's listeners count from 0.
        downloaded_stuff_count = 0
        globalMethodClass.showloader()
        // All rows share one cat_id, so the first row's cat_name names the folder.
        // download_pending rewinds the cursor itself.
        cursor.moveToFirst()
        val dir = File(globalMethodClass.get_stickercat_dir(), cursor.text("cat_name")).path
        globalMethodClass.download_pending(cursor, dir, PendingStickerProgressListener) {
            PendingStickerDownloadListener(this, cursor, it, stickerCatId)
        }
    }

    // A tapped sticker is put in the middle of the photo.
    fun sticker_click(view: View) {
        val sticker = stickerStuffModels[rv_position(view)]
        val iv_sticker = ImageView(this)
        // Reads from the category_name folder inside get_stickercat_dir, the same folder
        // get_pending_sticker downloads into.
        iv_sticker.setImageBitmap(BitmapFactory.decodeFile(File(File(globalMethodClass.get_stickercat_dir(), sticker.category_name), sticker.photo).path))
        // Each tap adds another centred square a quarter of the screen width on a side; a 1080 px
        // wide screen gives 270 x 270.
        fl_stickers.addView(iv_sticker, FrameLayout.LayoutParams(screen_width / 4, screen_width / 4, Gravity.CENTER))
    }

    fun typeface_click(view: View) {
        et_text.typeface = adapterTypeface.getTypeface(resources.getStringArray(R.array.font_type)[rv_position(view)])
    }

    fun light_click(view: View) {
        select_light(rv_position(view))
    }

    // Only the given entry is selected; its image lies over the photo, entry 0 takes it away.
    private fun select_light(position: Int) {
        // Only position stays selected and the list is redrawn. Entry 0 has thumbnail 0, so it
        // clears iv_light instead of loading a resource.
        for (i in lightModels.indices) lightModels[i].is_selected = i == position
        rv_light.adapter!!.notifyDataSetChanged()
        if (position == 0) iv_light.setImageDrawable(null) else iv_light.setImageResource(lightModels[position].thumbnail)
    }

    private fun reset_editing() {
        // Undoes every edit layer: stickers, text, light back to entry 0, and the background with
        // its source bitmap. It then hides all panels; the photo itself stays.
        fl_stickers.removeAllViews()
        et_text.setText("")
        select_light(0)
        bitmap_bg = null
        iv_bg.setImageDrawable(null)
        hide_views(0)
    }
}
