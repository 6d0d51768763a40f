/*
 * Lists the backgrounds whose database rows are marked downloaded, as a grid of files in the
 * background folder, and returns the tapped one's file path to the caller. onCreate reads the
 * cursor into bgModels, builds the adapter and picks a column count. bg_click looks the model up
 * by the row's tag and finishes with RESULT_OK. MainActivity decodes that path when request 1007
 * returns.
 */
package com.raldera.offshore.football.jersey

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldera.offshore.football.jersey.pkg_Model.ModelBackgrounddata
import com.raldera.offshore.football.jersey.pkg_adapter.AdapterBackgrounddata
import com.raldera.offshore.football.jersey.pkg_utility.DatabaseHelperClass
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass
import com.raldera.offshore.football.jersey.pkg_utility.text
import com.zplesac.connectionbuddy.ConnectionBuddy

import java.io.File

/**
 * The downloaded backgrounds in a grid; a tapped one goes back to MainActivity as "bg_path".
 */
class ActivityBackgrounddata : AppCompatActivity() {
    /**
     * The adapter gets this same list, and bg_click indexes it by row tag, so both see one order:
     * ascending numeric id from the query.
     */
    val bgModels = ArrayList<ModelBackgrounddata>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backgrounddata)
        val globalMethodClass = GlobalMethodClass(this)

        val cursor = DatabaseHelperClass(this).get_downloaded_bg()
        while (cursor.moveToNext()) {
            bgModels.add(ModelBackgrounddata(cursor.text("photo"), globalMethodClass.get_bg_dir()))
        }
        cursor.close()

        // As many columns as AdapterBackgrounddata sizes its items for.
        val adapter = AdapterBackgrounddata(this, bgModels)
        val size = resources.displayMetrics.widthPixels - adapter.dpToPx(6)
        // Screens over 5 inches get one column per 100 dp of usable width, truncated: size 1064 px
        // at density 2.75 gives 1064 / 275 = 3.87, so 3. Smaller screens always get 3.
        val columns = if (globalMethodClass.screeninches > 5.0) (size / (100 * resources.displayMetrics.density)).toInt() else 3
        val rv_bg = findViewById<RecyclerView>(R.id.rv_bg)
        rv_bg.layoutManager = GridLayoutManager(this, columns)
        rv_bg.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        if (!MyApplication.interstitial.isLoaded) {
            ConnectionBuddy.getInstance().hasNetworkConnection(OnResumeAdReloadListenerTwo())
        }
    }

    // android:onClick of layout_bgdata_row; the row's tag is its position.
    fun bg_click(view: View) {
        val bg = bgModels[view.tag as Int]
        setResult(RESULT_OK, Intent().putExtra("bg_path", File(bg.photo_url1, bg.photo1).path))
        finish()
    }
}
