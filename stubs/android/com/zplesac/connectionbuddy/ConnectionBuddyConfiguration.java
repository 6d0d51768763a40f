// Stand-in for ConnectionBuddy's configuration (the library is not served): holds the application context.
package com.zplesac.connectionbuddy;

import android.content.Context;

public final class ConnectionBuddyConfiguration {
    final Context context;

    private ConnectionBuddyConfiguration(Context context) { this.context = context; }

    public static final class Builder {
        private final Context context;
        public Builder(Context context) { this.context = context.getApplicationContext(); }
        public ConnectionBuddyConfiguration build() { return new ConnectionBuddyConfiguration(context); }
    }
}
