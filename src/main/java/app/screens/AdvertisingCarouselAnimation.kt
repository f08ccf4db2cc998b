/*
 * Moves a float animatable to half the peak, then the peak, then slowly to zero over three
 * seconds, and back to half; each step suspends until it ends.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class AdvertisingCarouselAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val peakValue: Int
){
    suspend fun playAnimation() {
        // Float division, so a peak of 5 gives 2.5.
        animatable.animateTo((peakValue.toFloat() / 2), tween(500))
        animatable.animateTo(peakValue.toFloat(), tween(500))
        animatable.animateTo(0f, tween(3000))
        animatable.animateTo((peakValue.toFloat() / 2), tween(500))
    }
}
