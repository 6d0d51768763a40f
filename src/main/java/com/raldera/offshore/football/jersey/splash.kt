/*
 * Runs the app's first sync or a later one, then hands over to MainActivity once nothing is left
 * to download. onCreate builds the database, progress, preference and helper objects before asking
 * ConnectionBuddy for the network state, so they are ready for whichever fetch the listener
 * starts. Either fetch sends its answer to store_and_download. That method stores the rows, stamps
 * last_sync and starts downloading the first file type that still has pending rows. An unanswered
 * call goes back to the listener's onNoResponse instead.
 */
package com.raldera.offshore.football.jersey

import android.content.Intent
import android.database.Cursor
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.raldera.offshore.football.jersey.pkg_Model.AppDetailsModel
import com.raldera.offshore.football.jersey.pkg_Response.getFramesByPackageResponse
import com.raldera.offshore.football.jersey.pkg_Response.getnewdataResponse
import com.raldera.offshore.football.jersey.pkg_utility.ApiInterface
import com.raldera.offshore.football.jersey.pkg_utility.DatabaseHelperClass
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass
import com.raldera.offshore.football.jersey.pkg_utility.GlobalModelClass
import com.raldera.offshore.football.jersey.pkg_utility.GlobalSharedPreference
import com.zplesac.connectionbuddy.ConnectionBuddy

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Brings the frames, sticker categories and backgrounds down from the API before MainActivity
 * opens; ProcessDownloadingNetworkListener picks the path.
 */
class splash : AppCompatActivity() {
    lateinit var databaseHelper: DatabaseHelperClass
    lateinit var globalModelClass: GlobalModelClass
    lateinit var globalSharedPreference: GlobalSharedPreference
    lateinit var globalMethodClass: GlobalMethodClass
    var downloaded_stuff_count = 0
    var downloaded_stuff_percent = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        databaseHelper = DatabaseHelperClass(this)
        globalModelClass = GlobalModelClass(findViewById(R.id.progressBar))
        globalSharedPreference = GlobalSharedPreference(this)
        globalMethodClass = GlobalMethodClass(this)
        ConnectionBuddy.getInstance().hasNetworkConnection(ProcessDownloadingNetworkListener(this))
    }

    // First run: every item of the app.
    fun getFramesByPackage() {
        ApiInterface.create(this).getFramesByPackage(packageName)
            .enqueue(sync_callback<getFramesByPackageResponse> { store_and_download(it?.status, it?.appDetailModels, it?.message) })
    }

    // Later runs: only the items newer than the last sync.
    fun getnewdata() {
        ApiInterface.create(this).getnewdata(packageName, globalSharedPreference.get_last_sync()!!)
            .enqueue(sync_callback<getnewdataResponse> { store_and_download(it?.status, it?.appDetailModels, it?.message) })
    }

    // An unanswered call takes the offline path.
    private fun <T> sync_callback(on_answer: (T?) -> Unit) = object : Callback<T> {
        // Retrofit gives a null body for a non-2xx reply, so such an answer reaches
        // store_and_download with every argument null and stops at its status check.
        override fun onResponse(call: Call<T>, response: Response<T>) = on_answer(response.body())
        override fun onFailure(call: Call<T>, t: Throwable) = ProcessDownloadingNetworkListener(this@splash).onNoResponse()
    }

    private fun store_and_download(status: String?, items: List<AppDetailsModel>?, message: String?) {
        // Only the exact string "1" counts as success. A null status from an empty body also fails
        // here; nothing is stored, last_sync keeps its old value and the splash stays open.
        if (status != "1") {
            globalMethodClass.display_toast(message)
            return
        }
        for (item in items.orEmpty()) {
            databaseHelper.insert_stuff(item.type!!, item.id, "", item.cat_name, item.photo, item.photo_url)
        }
        // Stamped before the files download, so a later run asks only for newer items even if a
        // download fails; rows left pending are found again by the pending queries below.
        globalSharedPreference.set_last_sync(System.currentTimeMillis().toString())

        // Frames first; the last download of each batch goes on to the next type.
        databaseHelper.get_pending_downloaded_frame().use { if (it.count > 0) return get_pending_frames(it) }
        databaseHelper.get_pending_downloaded_stickercat().use { if (it.count > 0) return get_pending_stickercat(it) }
        databaseHelper.get_pending_downloaded_bg().use { if (it.count > 0) return get_pending_bg(it) }
        set_intent()
    }

    fun get_pending_frames(cursor: Cursor) {
        // Zeroed at the start of each batch; the frame, stickercat and bg batches share this one
        // counter.
        downloaded_stuff_count = 0
        globalMethodClass.download_pending(cursor, globalMethodClass.get_frame_dir(), GetPendingFramesProgressListener) {
            GetPendingFramesDownloadListener(this, cursor, it)
        }
    }

    fun get_pending_stickercat(cursor: Cursor) {
        downloaded_stuff_count = 0
        globalMethodClass.download_pending(cursor, globalMethodClass.get_stickercat_dir(), GetPendingStickercatProgressListener) {
            GetPendingStickercatDownloadListener(this, cursor, it)
        }
    }

    fun get_pending_bg(cursor: Cursor) {
        downloaded_stuff_count = 0
        globalMethodClass.download_pending(cursor, globalMethodClass.get_bg_dir(), GetPendingBgProgressListener) {
            GetPendingBgDownloadListener(this, cursor, it)
        }
    }

    fun set_intent() {
        // finish() takes the splash off the back stack; the tests read isFinishing as the sign
        // that the sync is done.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
