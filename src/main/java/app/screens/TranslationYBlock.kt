/*
 * While any item is selected, lifts the layer by how far the drag, of either sign, goes past a
 * twelfth of the screen height.
 */
package app.screens

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.min

private class TranslationYBlock(
    val selectedItems: MutableState<Set<String>>,
    val dragOffset: MutableState<Float>,
    val configuration: Configuration
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        if (selectedItems.value.isNotEmpty()) {
            val upwardOffset = -abs(dragOffset.value)
            val screenHeight = with(layer) { configuration.screenHeightDp.dp.toPx() } / 12
            // A 1440 px screen gives 120: a drag of 300 yields -180, and a drag of 50 yields 70,
            // which is capped to 0.
            layer.translationY = min(upwardOffset + screenHeight, 0f)
        }
    }
}
