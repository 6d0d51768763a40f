/*
 * Dialog button handler whose only effect is to dismiss the dialog.
 */
package com.raldera.offshore.football.jersey

import android.content.DialogInterface

class ResetEditingDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}
