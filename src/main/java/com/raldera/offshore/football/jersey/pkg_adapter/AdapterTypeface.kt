/*
 * Lists font names in a RecyclerView, rendering each name in its own font. A row's text comes from
 * typefacemodel, and its font file name comes from the font_type string array at the same index.
 * Fonts are built from assets through getTypeface and cached in mCache.
 */
package com.raldera.offshore.football.jersey.pkg_adapter

import android.app.Activity
import android.graphics.Typeface
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raldera.offshore.football.jersey.R
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass

class AdapterTypeface(var activity: Activity, var typefacemodel: Array<String>) : RecyclerView.Adapter<AdapterTypeface.TypefaceViewHolder>() {
    var globalMethodClass: GlobalMethodClass
    var mCache: LruCache<String, Typeface>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypefaceViewHolder {
        return TypefaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_typeface_row, parent, false))
    }

    override fun getItemCount(): Int {
        return typefacemodel.size
    }

    override fun onBindViewHolder(holder: TypefaceViewHolder, position: Int) {

        holder.tv_typeface.text = typefacemodel[position]
        // Requires font_type to have at least as many entries as typefacemodel, or this index
        // throws. The array is fetched from resources again on every bind.
        holder.tv_typeface.typeface = getTypeface(activity.resources.getStringArray(R.array.font_type)[position])

    }

    // Loads a typeface from the assets once and keeps it cached by file name
    fun getTypeface(filename: String): Typeface {
        var typeface = mCache[filename]
        if (typeface == null) {
            typeface = Typeface.createFromAsset(activity.assets, filename)
            mCache.put(filename, typeface)
        }
        return typeface
    }

    inner class TypefaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_typeface: TextView

        init {
            tv_typeface = view.findViewById<TextView>(R.id.tv_typeface)

        }

    }

    init {

        globalMethodClass = GlobalMethodClass(activity)

        // The cache holds as many fonts as font_type lists, so each font is created once and never
        // evicted. An empty font_type would make LruCache reject a maximum size of zero.
        mCache = LruCache<String, Typeface>(activity.resources.getStringArray(R.array.font_type).size)

    }


}
