/*
 * Sets up the network checker and one app-wide interstitial ad when the process starts, before any
 * activity runs, and begins loading the ad.
 */
package com.raldera.offshore.football.jersey

import android.app.Application

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.zplesac.connectionbuddy.ConnectionBuddy
import com.zplesac.connectionbuddy.ConnectionBuddyConfiguration

class MyApplication : Application() {

    companion object {
        /**
         * Assigned in onCreate. Activities read isLoaded from it to decide whether to show the ad
         * or reload it.
         */
        lateinit var interstitial: InterstitialAd
    }

    override fun onCreate() {
        super.onCreate()
        // Initialised first, because the activities call
        // ConnectionBuddy.getInstance().hasNetworkConnection.
        ConnectionBuddy.getInstance().init(ConnectionBuddyConfiguration.Builder(this).build())

        interstitial = InterstitialAd(this)
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id))
        // A failed load is retried once the network answers.
        interstitial.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                ConnectionBuddy.getInstance().hasNetworkConnection(AdFailedReloadListener())
            }
        }
        interstitial.loadAd(AdRequest.Builder().build())
    }
}
