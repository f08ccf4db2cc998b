/*
 * Runs a pulse in two steps: a 50 ms dip to 0.95, then a stiffer bouncy spring up to 1.2, where
 * the value rests.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

suspend fun selectableItemJobBPulse(animatable: Animatable<Float, AnimationVector1D>) {
    with(animatable) {
        // The spring below starts only after this short dip completes.
        animateTo(0.95f, tween(50))
        animateTo(1.2f, spring(stiffness = 400f, dampingRatio = 0.75f))
    }
}
