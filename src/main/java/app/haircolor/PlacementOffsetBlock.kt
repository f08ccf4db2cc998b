/*
 * Placement block that shifts the placeable left by its full width, with y at 0.
 */
package app.haircolor

import androidx.compose.ui.layout.Placeable

class PlacementOffsetBlock(
    val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place(-placeable.width, 0) }
    }
}
