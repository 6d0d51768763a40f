/*
 * Answers true only when an active network exists and reports itself connected; with no active
 * network, it answers false.
 */
package com.raldera.offshore.football.jersey.pkg_utility

import android.content.Context
import android.net.ConnectivityManager

class ConnectionDetector(private val context: Context) {
    val isConnectingToInternet: Boolean
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
