/*
 * Requests a new interstitial on the shared application ad after a connectivity check gets a
 * response; it stays idle when there is no response.
 */
package com.raldera.offshore.football.jersey

import com.google.android.gms.ads.AdRequest
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener

class ShowInterstitialReloadListener : NetworkRequestCheckListener {

    override fun onResponseObtained() {
        //Request interstitial ad
        MyApplication.interstitial.loadAd(AdRequest.Builder().build())
    }

    override fun onNoResponse() {

    }
}
