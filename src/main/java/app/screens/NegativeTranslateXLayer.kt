/*
 * Shifts a graphics layer 10 dp to the left, converting to pixels with the layer's own density.
 */
package app.screens

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

object NegativeTranslateXLayer : (GraphicsLayerScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: GraphicsLayerScope): Unit = p1.run {
        translationX = -10.dp.toPx()
    }

}
