/*
 * Constraint block that sets a composable between a start and an end anchor, 30 dp below a top
 * anchor and down to the parent's bottom, then stretches it over that region.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class EndAnchorConstraints(
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (Any) -> Unit {


    override fun invoke(p1: Any) {
        val scope = (p1 as ConstrainScope)
        scope.start.linkTo(startAnchor)
        scope.top.linkTo(topAnchor, 30.dp)
        scope.end.linkTo(endAnchor)
        // The bottom edge is tied to the parent, so the height fills whatever remains below the 30
        // dp top margin.
        scope.bottom.linkTo(scope.parent.bottom)
        // Stretch to fill the space between the anchors
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
