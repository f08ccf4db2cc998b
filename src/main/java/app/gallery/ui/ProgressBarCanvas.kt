/*
 * Draws a progress bar into a DrawScope: a black filled rounded rectangle whose width is the
 * canvas width times the animated progress, then a white outline over the same rectangle.
 */
package app.gallery.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.geometry.Offset

class ProgressBarCanvas(private val progress: Animatable<Float, AnimationVector1D>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as DrawScope
        // Progress 0.25 on a 400 px canvas gives a 100 px bar; the value is not clamped.
        val width = scope.size.width * progress.value
        val height = scope.size.height
        // Black filled bar with a white outline, its width following the progress
        with(scope) {
            scope.drawRoundRect(color = Color(0xFF000000), topLeft = Offset.Zero, size = Size(width, height), cornerRadius = CornerRadius(25.dp.toPx(), 25.dp.toPx()))
            // Drawn after the fill so the outline sits on top of it; the stroke is centred on the
            // edge.
            scope.drawRoundRect(color = Color(0xFFFFFFFF), topLeft = Offset.Zero, size = Size(width, height), cornerRadius = CornerRadius(25.dp.toPx(), 25.dp.toPx()), style = Stroke(width = 1.dp.toPx()))
        }
        return Unit
    }
}
