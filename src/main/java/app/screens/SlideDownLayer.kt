/*
 * Moves a layer down by a share of a dp offset that shrinks as progress rises.
 */
package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

class SlideDownLayer(
    val progress: State<Float>,
    val offsetDp: Dp,
) : (GraphicsLayerScope) -> Unit {
    
    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: GraphicsLayerScope) = p1.run {
        val distanceDown = offsetDp.toPx()
        val sinTime = 1 - progress.value
        // With a 100 px offset, progress 0 gives 82.5 px, progress 0.5 gives 41.25 px and progress
        // 1 gives zero.
        translationY = distanceDown * sinTime * .825f
    }
    
    
}
