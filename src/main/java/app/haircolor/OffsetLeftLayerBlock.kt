/*
 * Graphics-layer block that shifts the layer 10 dp to the left, converted to pixels with the
 * scope's density.
 */
package app.haircolor

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

object OffsetLeftLayerBlock : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationX = -scope.run{ 10.dp.toPx() }
    }
}
