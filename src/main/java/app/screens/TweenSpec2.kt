/*
 * Each call builds a new 350 ms Float tween, with tween's default easing and no delay.
 */
package app.screens

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/**
 * Provides a 350 ms tween animation spec.
 */
val animationSpecProvider: () -> TweenSpec<Float> = TweenSpec2

object TweenSpec2 : () -> TweenSpec<Float> {
    override fun invoke(): TweenSpec<Float> =
        tween(durationMillis = 350)
}
