/*
 * Sets a graphics layer's alpha from an animated progress value, so the content fades in as the
 * animation advances.
 */
package app.gallery.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min

class AlphaProgressLayer(private val progress: Animatable<Float, AnimationVector1D>, private val range: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // With range 10, progress 0.5 gives (12.5 - 2.5) / 10 = 1, fully opaque; a larger range
        // slows the fade.
        val scope = p1 as GraphicsLayerScope
        // Starts fading in once progress passes 0.1, clamped to [0, 1]
        scope.alpha = min(1f, max((5f * 5f * progress.value - 2.5f) / range, 0f))
        return Unit
    }
}
