// Stand-in for Google Mobile Ads' InterstitialAd: no ad service. A load succeeds when the network is up
// and fails otherwise; show() opens and closes the ad. Every callback comes later, on the main thread,
// to the listener set at that time.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {};
    private String adUnitId;
    private boolean loading, loaded;

    public InterstitialAd(Context context) { this.context = context; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public boolean isLoading() { return loading; }
    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        loading = true;
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            loading = false;
            loaded = network != null && network.isConnected();
            if (loaded) adListener.onAdLoaded(); else adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> adListener.onAdOpened());
        handler.post(() -> adListener.onAdClosed());
    }
}
