// Stand-in for ConnectionBuddy (the library is not served): asks Android's ConnectivityManager whether a
// network is connected and answers the listener later, on the main thread.
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

public final class ConnectionBuddy {
    private static final ConnectionBuddy instance = new ConnectionBuddy();
    private ConnectionBuddyConfiguration configuration;

    public static ConnectionBuddy getInstance() { return instance; }

    public void init(ConnectionBuddyConfiguration configuration) { this.configuration = configuration; }

    public void hasNetworkConnection(NetworkRequestCheckListener listener) {
        NetworkInfo network = ((ConnectivityManager) configuration.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) listener.onResponseObtained(); else listener.onNoResponse();
        });
    }
}
