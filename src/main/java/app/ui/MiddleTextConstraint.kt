/*
 * Constraint lambda that places a composable between two vertical anchors with a 10 dp start
 * margin, vertically between the parent's top and bottom.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class MiddleTextConstraint(
    private val startAnchor: VerticalAnchor,
    private val endAnchor: VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // The margin applies only to this start link, so horizontal centering uses the span from
        // startAnchor plus 10 dp to endAnchor.
        constraints.start.linkTo(startAnchor, 10.dp)
        constraints.top.linkTo(constraints.parent.top)
        constraints.bottom.linkTo(constraints.parent.bottom)
        constraints.end.linkTo(endAnchor)
        constraints.height = Dimension.wrapContent
        constraints.width = Dimension.wrapContent
    }
}
