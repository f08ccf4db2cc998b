/*
 * Shifts a graphics layer 10 dp along the x axis, converted to pixels with the layer's density.
 */
package app.haircolor

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal object TranslationXLambda : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(p1: GraphicsLayerScope) {
        with(p1) { translationX = 10.dp.toPx() }
    }
}
