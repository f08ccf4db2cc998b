/*
 * Constraint lambda that stretches a composable from a given vertical anchor to the parent's end,
 * across the parent's full height.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class FillConstraint(private val startAnchor: VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(startAnchor)
        constraints.top.linkTo(constraints.parent.top)
        constraints.bottom.linkTo(constraints.parent.bottom)
        constraints.end.linkTo(constraints.parent.end)
        // With fillToConstraints the size follows the linked edges, so the width is the gap
        // between startAnchor and the parent's end.
        constraints.height = Dimension.fillToConstraints
        constraints.width = Dimension.fillToConstraints
    }
}
