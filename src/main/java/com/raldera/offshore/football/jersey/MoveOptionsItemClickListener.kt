/*
 * Sends the chosen move-options popup item to the matching MainActivity action: cropping the
 * captured bitmap, toggling the blurred background panel, picking a new background, or replacing
 * the photo from the camera or gallery. The camera and gallery items both hand off through
 * set_ad_intent, with add_intent_flag set to tell the two sources apart.
 */
package com.raldera.offshore.football.jersey

import android.content.Intent
import android.graphics.Bitmap
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.RelativeLayout

import java.io.ByteArrayOutputStream

class MoveOptionsItemClickListener(private val parent: MoveOptionsClickListener) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = parent.activity

        when (item.itemId) {
            R.id.crop -> {
                val stream = ByteArrayOutputStream()
                MainActivity.captured_bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                // Crop needs captured_bitmap to be set already; a null bitmap or a null Uri throws
                // through !!.
                val tempUri = activity.globalMethodClass.getImageUri(activity, MainActivity.captured_bitmap!!)

                activity.crop_intent(tempUri!!, true, MainActivity.captured_bitmap)
                activity.hide_views(0)
            }
            R.id.blur_bg -> {
                // The blur panel works as a toggle: if visible it fades out, and if hidden it
                // fades in only once a background bitmap exists, otherwise a toast appears.
                activity.hide_views(activity.rl_blurbg_skip)
                val rl_blurbg = activity.findViewById<RelativeLayout>(R.id.rl_blurbg)

                if (rl_blurbg.visibility == View.VISIBLE) {
                    activity.View_fadout(rl_blurbg)
                } else {
                    if (activity.bitmap_bg != null) {
                        activity.View_fadin(rl_blurbg)
                    } else {
                        activity.globalMethodClass.display_toast("Select background image first")
                    }
                }
            }
            R.id.change_bg -> {
                val intent = Intent(activity, ActivityBackgrounddata::class.java)
                intent.putExtra("from", "change_bg")
                // Request code 1007 identifies this result when it comes back to the activity.
                activity.startActivityForResult(intent, 1007)
                activity.overridePendingTransition(R.anim.slidetoup, R.anim.slidetonothing)
            }
            R.id.change_fromcamera -> {
                activity.globalMethodClass.setAnalyticsData("setOnClickListener", "changefromcamera")
                activity.first_effect_apply = false
                // The flag value, 5 here and 6 for the gallery, is the only difference between the
                // two change branches apart from the analytics label.
                activity.add_intent_flag = 5
                activity.set_ad_intent()
            }
            R.id.change_fromgallery -> {
                activity.globalMethodClass.setAnalyticsData("setOnClickListener", "change_fromgallery")
                activity.first_effect_apply = false
                activity.add_intent_flag = 6
                activity.set_ad_intent()
            }
        }

        // Returns false for every item, so the click is never reported as handled.
        return false
    }
}
