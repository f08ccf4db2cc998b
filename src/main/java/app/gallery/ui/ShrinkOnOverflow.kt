package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Reduces [scale] by 10% whenever the measured width exceeds 49% of [containerWidth].
 */
class ShrinkOnOverflow(
    private val containerWidth: MutableState<Int>,
    private val scale: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        if (coords.size.width > containerWidth.value * 0.49f) {
            scale.value *= 0.9f
        }
    }
}
