/*
 * When the connectivity check gets a response, requests a new interstitial on the shared
 * application ad; with no response it does nothing.
 */
package com.raldera.offshore.football.jersey

import com.google.android.gms.ads.AdRequest
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener

class OnResumeAdReloadListener : NetworkRequestCheckListener {

    override fun onResponseObtained() {
        //Request interstitial ad
        MyApplication.interstitial.loadAd(AdRequest.Builder().build())
    }

    override fun onNoResponse() {

    }
}
