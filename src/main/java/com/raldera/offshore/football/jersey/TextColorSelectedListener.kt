/*
 * Applies the colour chosen in ColorPickerDialog as the text colour of the et_text field on the
 * activity, reached through its parent.
 */
package com.raldera.offshore.football.jersey

import android.widget.EditText

import com.raldera.offshore.football.jersey.pkg_utility.ColorPickerDialog

class TextColorSelectedListener(private val parent: TextStickerColorClickListener) :
    ColorPickerDialog.OnColorSelectedListener {
    override fun onColorSelected(color: Int) {
        parent.activity.findViewById<EditText>(R.id.et_text).setTextColor(color)
    }
}
