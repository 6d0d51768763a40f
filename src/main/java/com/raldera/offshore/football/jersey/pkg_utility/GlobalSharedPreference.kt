package com.raldera.offshore.football.jersey.pkg_utility

import android.content.Context

/**
 * last_sync is empty until the first sync; then it holds the time of the last one, in
 * milliseconds.
 */
class GlobalSharedPreference(context: Context) {
    private val preferences = context.getSharedPreferences("jersey", Context.MODE_PRIVATE)

    fun get_last_sync(): String? = preferences.getString("last_sync", "")

    fun set_last_sync(last_sync: String) {
        preferences.edit().putString("last_sync", last_sync).apply()
    }
}
