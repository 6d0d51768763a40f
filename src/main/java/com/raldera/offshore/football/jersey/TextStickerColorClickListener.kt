/*
 * On click, opens a ColorPickerDialog, passing -1 and a listener that applies the chosen colour to
 * the text field.
 */
package com.raldera.offshore.football.jersey

import android.view.View

import com.raldera.offshore.football.jersey.pkg_utility.ColorPickerDialog

class TextStickerColorClickListener(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val dialog = ColorPickerDialog(activity, -1, TextColorSelectedListener(this))
        dialog.show()
    }
}
