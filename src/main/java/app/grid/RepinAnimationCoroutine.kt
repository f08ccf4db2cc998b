/*
 * Suspends while one animatable jumps to a start value and then eases back to zero. Alpha jumps to
 * the offset when the offset is positive; otherwise the scale animatable jumps to scale.
 */
package app.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun repinAnimation(
    offset: Float,
    alpha: Animatable<Float, AnimationVector1D>,
    animatedScale: Animatable<Float, AnimationVector1D>,
    scale: Float,
) {
    if (offset > 0) {
        // tween(0, 0) makes an instant jump; an offset of 0.4 sets alpha to 0.4, then it fades to
        // 0.
        alpha.animateTo(
            offset,
            tween(0, 0),
        )
        alpha.animateTo(
            0.0f,
            tween(),
        )
    } else {
        animatedScale.animateTo(
            scale,
            tween(0, 0),
        )
        animatedScale.animateTo(
            0.0f,
            tween(),
        )
    }
}
