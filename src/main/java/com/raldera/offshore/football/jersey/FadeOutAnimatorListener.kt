/*
 * Hides the view once its animation ends; INVISIBLE still keeps the view's space in the layout.
 */
package com.raldera.offshore.football.jersey

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeOutAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.INVISIBLE
    }
}
