/*
 * Supplies a RecyclerView with one row per ModelLight entry, inflating layout_light_row and
 * binding each entry's selection marker and picture. The row at position 0 is bound differently
 * from the rest. It shows the tv_noeffect text, while every other row shows a thumbnail that Glide
 * loads from the entry's thumbnail field.
 */
package com.raldera.offshore.football.jersey.pkg_adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.raldera.offshore.football.jersey.R
import com.raldera.offshore.football.jersey.pkg_Model.ModelLight

class AdapterLight(var activity: Activity, var lightModel: List<ModelLight>) : RecyclerView.Adapter<AdapterLight.LightViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightViewHolder {
        return LightViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_light_row, parent, false))
    }

    override fun getItemCount(): Int {
        return lightModel.size
    }

    override
    fun onBindViewHolder(holder: LightViewHolder, position: Int) {

        // Both branches set the visibility because RecyclerView reuses holders. A holder last
        // bound to a selected entry would otherwise keep its marker.
        if (lightModel[position].is_selected) {
            holder.iv_selected.visibility = View.VISIBLE
        } else {
            holder.iv_selected.visibility =  View.GONE
        }

        // The first entry stands for "no effect" and shows text instead of a thumbnail
        if (position == 0) {
            holder.iv_effects.visibility =  View.GONE
            holder.tv_noeffect.visibility =  View.VISIBLE
        } else {
            holder.iv_effects.visibility =  View.VISIBLE
            holder.tv_noeffect.visibility =  View.GONE
            // The thumbnail is requested at 100 by 100 pixels and loaded asynchronously into
            // iv_effects. Its visibility was restored just above in case this holder last served
            // position 0.
            Glide.with(activity)
                .load(lightModel[position].thumbnail)
                .apply(RequestOptions().override(100, 100))
                .into(holder.iv_effects)
        }




    }


    inner class LightViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tv_noeffect: TextView
        val iv_effects: ImageView
        val iv_selected: ImageView

        init {
            tv_noeffect = view.findViewById<TextView>(R.id.tv_noeffect)
            iv_effects = view.findViewById<ImageView>(R.id.iv_effects)
            iv_selected = view.findViewById<ImageView>(R.id.iv_selected)

        }

    }


}
