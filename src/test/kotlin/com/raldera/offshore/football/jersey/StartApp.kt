/*
 * Walks the launch path of synced_main. It prints the visible view tree of the splash before and
 * after its sync, and of MainActivity once the interstitial has loaded.
 */
package com.raldera.offshore.football.jersey

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: the README's start command. Boots the app from its launcher against the stub server on
 * 127.0.0.1:8080 and prints each screen it reaches; it asserts nothing.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        // Replaces the server that start_server put on a free port with one on the fixed port
        // 8080.
        serve(app.packageName, 8080)
        val splash = launch_splash()
        print_screen(splash)
        wait_for { splash.isFinishing }
        print_screen(splash)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        wait_for { MyApplication.interstitial.isLoaded }
        print_screen(main)
    }

    private fun print_screen(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        print_view(activity.findViewById(android.R.id.content), "  ")
    }

    private fun print_view(view: View, indent: String) {
        // A hidden view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // A view with no id prints an empty name.
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        val shows = when (view) {
            is TextView -> "\"${view.text}\""
            is ProgressBar -> "${view.progress}%"
            is ImageView -> view.drawable?.let { "image ${it.intrinsicWidth}x${it.intrinsicHeight}" } ?: "no image"
            is ViewGroup -> ""
            else -> view.javaClass.simpleName
        }
        println("$indent$id $shows")
        // Depth first, with each level indented two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) print_view(view.getChildAt(i), "$indent  ")
    }
}
