/*
 * Graphics-layer block that scales the width around the center as value/5 + 0.9, so 0 gives 0.9
 * and 1 gives 1.1.
 */
package app.haircolor

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class ScaleStateBlockA(
    val scaleState: State<Float>
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        scope.transformOrigin = TransformOrigin(0.5f, 0.5f)
        scope.scaleX = (scaleState.value / 5 + 0.9f)
    }
}
