package app.grid

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class InverseAlphaLayer(
    private val progress: State<Float>
) : (GraphicsLayerScope) -> Unit {
/**
 * With progress 0.25 the alpha is 0.75; progress outside 0..1 gives alpha outside 0..1.
 */
override fun invoke(scope: GraphicsLayerScope){
    // As progress goes from 0→1, the overlay fades from 1α→0α
    scope.alpha = 1f - progress.value
}
}
