/*
 * Shows the loader, then asks ConnectionBuddy for a network check whose result
 * StickerNetworkListener handles.
 */
package com.raldera.offshore.football.jersey

import android.view.View

import com.zplesac.connectionbuddy.ConnectionBuddy

class StickerClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.globalMethodClass.showloader()
        ConnectionBuddy.getInstance().hasNetworkConnection(StickerNetworkListener(this))
    }
}
