/*
 * Mirrors a graphics layer horizontally about its centre; setting origin before scale gives the
 * same result.
 */
package app.haircolor

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

object MirrorLayerLambda : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(p1: GraphicsLayerScope) {
        p1.transformOrigin = TransformOrigin(0.5f, 0.5f)
        p1.scaleX = -1f
    }
}
