/*
 * Shows the interstitial ad held in MyApplication as soon as this activity is created, and stays
 * open until that ad closes. A listener on the shared ad sends impression, open, click and load
 * events to GlobalMethodClass analytics. When the ad closes, the listener reloads it, returns
 * result code 1111 to the caller and finishes. A failed load leads to a network check before the
 * next attempt.
 */
package com.raldera.offshore.football.jersey

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.raldera.offshore.football.jersey.pkg_utility.GlobalMethodClass
import com.zplesac.connectionbuddy.ConnectionBuddy
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener

class ActivityShowInterstitial : Activity() {

    /**
     * Created in onCreate before the listener is attached, so every callback below can use it.
     */
    lateinit var globalMethodClass:GlobalMethodClass
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        globalMethodClass= GlobalMethodClass(this@ActivityShowInterstitial)
        MyApplication.interstitial.show()

        MyApplication.interstitial.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // Preload the next interstitial before returning to the caller
                MyApplication.interstitial.loadAd(AdRequest.Builder().build())
                // The caller receives result code 1111 with an empty Intent once the ad has been
                // dismissed.
                setResult(1111, Intent())
                finish()
            }

            override fun onAdImpression() {
                super.onAdImpression()
                globalMethodClass.setAnalyticsData("interstitialad","onAdImpression")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                globalMethodClass.setAnalyticsData("interstitialad","onAdOpened")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                globalMethodClass.setAnalyticsData("interstitialad","onAdClicked")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                globalMethodClass.setAnalyticsData("interstitialad","onAdLoaded")
            }

            override fun onAdFailedToLoad(errorCode: Int) {

                super.onAdFailedToLoad(errorCode)
                // Skips the retry while a load is already in progress, so one failure does not
                // start a second request at the same time.
                if (! MyApplication.interstitial.isLoading) {
                    // Retry loading only when the network is reachable
                    ConnectionBuddy.getInstance().hasNetworkConnection(object : NetworkRequestCheckListener {

                        override fun onResponseObtained() {

                            MyApplication.interstitial.loadAd(AdRequest.Builder().build())
                        }

                        // Without a connection nothing is retried, so the ad stays unloaded until
                        // some other loadAd call.
                        override fun onNoResponse() {
                        }
                    })
                }


            }
        }
    }
}
