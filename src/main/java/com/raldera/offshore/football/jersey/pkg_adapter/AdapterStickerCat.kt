/*
 * Binds sticker categories into layout_stickercat_row rows, each sized to a quarter of the screen
 * width, with an image loaded by Glide. Category images are read directly from the
 * get_stickercat_dir directory by photo name, whereas AdapterSticker reads from a subfolder per
 * category. The selected state lives only in the model list, so moving the selection means
 * changing those flags and rebinding the affected rows.
 */
package com.raldera.offshore.football.jersey.pkg_adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.raldera.offshore.football.jersey.R
import com.raldera.offshore.football.jersey.pkg_Model.StickerStuffCatModel
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass

import java.io.File

/**
 * Shows sticker categories at a fixed width. The entry whose is_selected flag is set shows
 * bottom_view.
 */
class AdapterStickerCat(var activity: Activity, var stickerStuffCatModel: List<StickerStuffCatModel>) : RecyclerView.Adapter<AdapterStickerCat.StickerCatViewHolder>() {
    var globalMethodClass: GlobalMethodClass
    var displaymetrics: DisplayMetrics = activity.getResources().getDisplayMetrics()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerCatViewHolder {
        return StickerCatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_stickercat_row, parent, false))
    }

    override fun getItemCount(): Int {
        return stickerStuffCatModel.size
    }

    override
    fun onBindViewHolder(holder: StickerCatViewHolder, position: Int) {

        // Each category cell takes a quarter of the screen width
        val px = activity.resources.displayMetrics.widthPixels / 4
        holder.ll_emoji.getLayoutParams().width = px
        // The width is changed in place on the existing LayoutParams object, so requestLayout is
        // needed for the new width to take effect.
        holder.ll_emoji.requestLayout()
        // Both states are set because holders are recycled between positions. A holder that showed
        // the marker would otherwise keep it.
        if (stickerStuffCatModel[position].is_selected) {
            holder.bottom_view.visibility = View.VISIBLE
        } else {
            holder.bottom_view.visibility =  View.GONE
        }

        Glide.with(activity)
            .load(globalMethodClass.get_stickercat_dir() + File.separator + stickerStuffCatModel[position].photo)
            .apply(RequestOptions())
            .into(holder.iv_emoji)
    }

    inner class StickerCatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ll_emoji: LinearLayout
        val bottom_view: View
        val iv_emoji: ImageView

        init {
            ll_emoji = view.findViewById(R.id.ll_emoji)
            bottom_view = view.findViewById(R.id.bottom_view)
            iv_emoji = view.findViewById(R.id.iv_emoji)
        }

    }

    init {
        globalMethodClass = GlobalMethodClass(activity)
    }


}
