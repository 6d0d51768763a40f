package com.raldera.offshore.football.jersey.pkg_adapter

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.raldera.offshore.football.jersey.R
import com.raldera.offshore.football.jersey.pkg_Model.ModelBackgrounddata
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass

import java.io.File

class AdapterBackgrounddata(var activity: Activity, var bgModel: List<ModelBackgrounddata>) :
    RecyclerView.Adapter<AdapterBackgrounddata.BackgroundViewHolder>() {
    var height_item: Int = 0
    var width_item: Int = 0
    var globalMethodClass: GlobalMethodClass = GlobalMethodClass(activity)

    var displaymetrics: DisplayMetrics = activity.resources.displayMetrics

    inner class BackgroundViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ll_main: LinearLayout = view.findViewById(R.id.bg_ll_main)
        val thumbnails_imageView: ImageView = view.findViewById(R.id.bg_thumbnails_imageView)

    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
        // create a new view
        return BackgroundViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_bgdata_row, parent, false))
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        val size = displaymetrics.widthPixels - dpToPx(6)

        // number of columns at about 100dp per item
        var no_of_columns =
            size / (100 * activity.resources.displayMetrics.density)


        // Drops the fraction so the column count is whole. For example, 1062px at density 3 gives
        // 3.54, which becomes 3.
        no_of_columns = no_of_columns.toInt().toFloat()


        val columnwidth: Int


        // Only screens over 5 inches use the computed count. Smaller screens always get three
        // columns.
        if (globalMethodClass.screeninches > 5.0) {
            columnwidth = size / no_of_columns.toInt()
        } else {
            columnwidth = size / 3
        }


        // Each item is 5dp narrower than its column, so a row fits the grid, and a net 45dp taller.
        // At density 3 with a 354px column, that gives 339 by 489.
        width_item = columnwidth - dpToPx(5)
        height_item = columnwidth - dpToPx(5) + dpToPx(50)


        holder.ll_main.tag = position
        holder.ll_main.layoutParams.width = width_item
        holder.ll_main.layoutParams.height = height_item

        // The layout params were changed in place, so the view must be laid out again to apply
        // them.
        holder.ll_main.requestLayout()


        // The image is decoded at item size with both memory and disk caching off, so every bind
        // fetches it again.
        Glide.with(activity)
            .load(bgModel[position].photo_url1 + File.separator + bgModel[position].photo1)
            .apply(
                RequestOptions().override(width_item, height_item).fitCenter()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .into(holder.thumbnails_imageView)


    }

    // Uses the system density and truncates the result, so 5dp at density 2.625 gives 13px.
    fun dpToPx(dp: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int = bgModel.size


}
