/*
 * Graphics-layer block that scales by scale/24 about the centre and mirrors horizontally through
 * the negative X factor. For example, 24 gives scaleX −1 and scaleY 1, and 12 gives a mirrored
 * half size.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class ScaleLayerBlock(private val scale: MutableState<Float>) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.scaleX = scale.value * -1f / 24f
        graphicsLayerScope.scaleY = scale.value / 24f
        graphicsLayerScope.transformOrigin = TransformOrigin(0.5f, 0.5f)
    }
}
