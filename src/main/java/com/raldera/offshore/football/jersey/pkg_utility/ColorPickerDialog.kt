/*
 * Builds a small dialog of colour swatches in code, each a 40 dp square. It reports the tapped
 * colour through OnColorSelectedListener before closing.
 */
package com.raldera.offshore.football.jersey.pkg_utility

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

/**
 * A row of colour swatches, the current colour first; a tapped one is handed to the listener and
 * closes the dialog.
 */
class ColorPickerDialog(context: Context, initial_color: Int, listener: OnColorSelectedListener) : Dialog(context) {

    interface OnColorSelectedListener {
        fun onColorSelected(color: Int)
    }

    init {
        setTitle("Text colour")
        val size = (40 * context.resources.displayMetrics.density).toInt()
        val swatches = LinearLayout(context)
        swatches.setBackgroundColor(Color.GRAY)
        // linkedSetOf keeps this order and drops repeats, so an initial colour of black shows
        // once, in first place.
        for (color in linkedSetOf(initial_color, Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE)) {
            val swatch = View(context)
            swatch.setBackgroundColor(color)
            swatch.setOnClickListener {
                listener.onColorSelected(color)
                dismiss()
            }
            val params = LinearLayout.LayoutParams(size, size)
            // The margins are raw pixels, so the gap between swatches does not scale with density.
            params.setMargins(4, 4, 4, 4)
            swatches.addView(swatch, params)
        }
        setContentView(swatches)
    }
}
