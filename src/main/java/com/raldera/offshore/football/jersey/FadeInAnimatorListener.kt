/*
 * Makes the view visible as soon as its animation starts, so a fade-in is seen from its first
 * frame.
 */
package com.raldera.offshore.football.jersey

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeInAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.VISIBLE
    }
}
