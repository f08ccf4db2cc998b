/*
 * A graphicsLayer block that copies the current alpha state into the layer on each invocation, so
 * alpha changes apply at the layer level.
 */
package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

class GraphicsAlphaUpdater(
    val alphaState: State<Float>,
) : Lambda<Unit>(1), (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alphaState.value
    }
}
