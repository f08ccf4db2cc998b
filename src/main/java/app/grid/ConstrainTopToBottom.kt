/*
 * Constraint block that puts an element directly below the anchor, 15dp in from the anchor's end,
 * with wrap-content height.
 */
package app.grid

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.dropdown.GridDimensions

class ConstrainTopToBottom(
    val anchor: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchor.bottom)
        scope.end.linkTo(anchor.end,15.dp)
        // Preferred width, so constraints may change it from the grid's minimum column width.
        scope.width = Dimension.preferredValue(GridDimensions.ColumnMinWidth)
        scope.height = Dimension.wrapContent
    }
}
