/*
 * The Exit button of the download-failure dialog leaves the screen by calling the activity's
 * onBackPressed.
 */
package com.raldera.offshore.football.jersey

import android.content.DialogInterface

class PendingStickerExitListener(private val parent: PendingStickerDownloadListener) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        parent.activity.onBackPressed()
    }
}
