/*
 * Handles the network check started by a sticker click. If there is a response, it loads stickers
 * for the first selected category. If not, it hides the loader and shows a warning that cannot be
 * cancelled, with Retry and Exit buttons.
 */
package com.raldera.offshore.football.jersey

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener

class StickerNetworkListener(private val parent: StickerClickListener) : NetworkRequestCheckListener {

    override fun onResponseObtained() {
        // Only the first category with is_selected is loaded; the loop stops there, and the loader
        // is hidden inside that match.
        for (i in parent.activity.stickerStuffCatModels.indices) {
            if (parent.activity.stickerStuffCatModels[i].is_selected) {
                parent.activity.globalMethodClass.hideloader()
                parent.activity.getStickersByCategory(parent.activity.stickerStuffCatModels[i].id, parent.activity.stickerStuffCatModels[i].cat_name)
                break
            }
        }
    }

    override fun onNoResponse() {
        parent.activity.globalMethodClass.hideloader()
        val dialog = AlertDialog.Builder(parent.activity)
        dialog.setTitle("Warning!!!")
        dialog.setMessage("Turn on your Internet")
        dialog.setCancelable(false)
        dialog.setPositiveButton("Retry", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                // Retry reads the activity's connection detector directly, not ConnectionBuddy,
                // and repeats the same first-selected lookup.
                if (parent.activity.connectionDetector.isConnectingToInternet) {
                    for (i in parent.activity.stickerStuffCatModels.indices) {
                        if (parent.activity.stickerStuffCatModels[i].is_selected) {
                            parent.activity.globalMethodClass.hideloader()
                            parent.activity.getStickersByCategory(parent.activity.stickerStuffCatModels[i].id, parent.activity.stickerStuffCatModels[i].cat_name)
                            break
                        }
                    }
                } else {
                    // If still offline, the same builder shows a new warning so Retry can be tried
                    // again.
                    dialog.show()
                }
            }
        })

        dialog.setNegativeButton("Exit", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                // Exit leaves the screen through onBackPressed.
                parent.activity.onBackPressed()
            }
        })
        dialog.show()
    }
}
