/*
 * Binds sticker thumbnails into layout_sticker_row rows, one per StickerStuffModel, loading each
 * image with Glide from a file on disk. The path joins the directory from
 * GlobalMethodClass.get_stickercat_dir, the entry's category_name and its photo. Each sticker file
 * is therefore expected in a subfolder named after its category.
 */
package com.raldera.offshore.football.jersey.pkg_adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.raldera.offshore.football.jersey.R
import com.raldera.offshore.football.jersey.pkg_Model.StickerStuffModel
import com.raldera.offshore.football.jersey.pkg_utility.DatabaseHelperClass
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass

import java.io.File

class AdapterSticker(var activity: Activity, var stickerStuffModel: List<StickerStuffModel>) : RecyclerView.Adapter<AdapterSticker.StickerViewHolder>() {
    var globalMethodClass: GlobalMethodClass
    var databaseHelperClass: DatabaseHelperClass
    var displaymetrics: DisplayMetrics = activity.getResources().getDisplayMetrics()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return StickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_sticker_row, parent, false))
    }

    override fun getItemCount(): Int {
        return stickerStuffModel.size
    }

    override
    fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        // With directory /d, category_name flags and photo a.png, the loaded path is
        // /d/flags/a.png where the separator is a slash.
        Glide.with(activity)
            .load(globalMethodClass.get_stickercat_dir() + File.separator + stickerStuffModel[position].category_name + File.separator + stickerStuffModel[position].photo)
            .apply(RequestOptions())
            .into(holder.thumbnails_imageView)
    }

    inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val thumbnails_imageView: ImageView = view.findViewById(R.id.thumbnails_imageView)


    }

    /**
     * Runs during construction, after the property initializers above it. This sets
     * globalMethodClass before any bind can read it.
     */
    init {

        globalMethodClass = GlobalMethodClass(activity)
        databaseHelperClass = DatabaseHelperClass(activity)
    }


}
