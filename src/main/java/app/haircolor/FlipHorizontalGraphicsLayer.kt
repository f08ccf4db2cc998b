/*
 * Mirrors a graphics layer left to right by scaling X by -1 about a centre pivot, so the content
 * flips in place rather than across its left edge.
 */
package app.haircolor

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

object FlipHorizontalGraphicsLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.transformOrigin = TransformOrigin(pivotFractionX = 0.5f, pivotFractionY = 0.5f)
        graphicsLayerScope.scaleX = -1f
    }
}
