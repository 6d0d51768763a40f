/*
 * On each click, runs hide_views(0) on the activity, then attaches a new item listener to the
 * move-options popup and shows it.
 */
package com.raldera.offshore.football.jersey

import android.view.View

class MoveOptionsClickListener(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.hide_views(0)

        activity.popup_moveoptions.setOnMenuItemClickListener(MoveOptionsItemClickListener(this))
        activity.popup_moveoptions.show()
    }
}
