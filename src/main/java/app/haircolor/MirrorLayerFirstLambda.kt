/*
 * Flips a graphics layer horizontally about its centre by scaling X by -1.
 */
package app.haircolor

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

object MirrorLayerFirstLambda : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(p1: GraphicsLayerScope) {
        p1.scaleX = -1f
        p1.transformOrigin = TransformOrigin(0.5f, 0.5f)
    }
}
