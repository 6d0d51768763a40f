// Stand-in for ConnectionBuddy's NetworkRequestCheckListener (the library is not served).
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {
    void onResponseObtained();
    void onNoResponse();
}
