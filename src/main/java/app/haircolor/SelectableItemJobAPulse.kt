/*
 * Runs a pulse in two steps: a 50 ms dip to 0.5, then a bouncy spring up to 1.1, where the value
 * rests.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

suspend fun selectableItemJobAPulse(animatable: Animatable<Float, AnimationVector1D>) {
    with(animatable) {
        // animateTo suspends until it finishes, so the spring below starts only after this dip
        // ends.
        animateTo(0.5f, tween(50))
        animateTo(1.1f, spring(stiffness = 400f, dampingRatio = 0.75f))
    }
}
