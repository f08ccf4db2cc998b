/*
 * Placement block that puts the placeable at x = -width and y = maxWidth - height. For example,
 * width 40, height 20 and maxWidth 300 give (-40, 280).
 */
package app.haircolor

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class PlaceAtEndBlock(
    val placeable: Placeable,
    val constraints: Constraints
): (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.place(
                -placeable.width,
                constraints.maxWidth - placeable.height,
            )
        }
    }
}
