package com.raldera.offshore.football.jersey.pkg_utility

import android.widget.ProgressBar

/**
 * Carries the download progress to the splash progress bar.
 */
class GlobalModelClass(private val progressBar: ProgressBar) {
    fun set_progress(progress: Int) {
        progressBar.progress = progress
    }
}
