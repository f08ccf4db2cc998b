/*
 * Constraint lambda that places a composable between the parent's start and a given end anchor,
 * vertically between the parent's top and bottom.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class LinkEndToAnchorConstraint(private val endAnchor: VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(constraints.parent.start)
        constraints.top.linkTo(constraints.parent.top)
        constraints.end.linkTo(endAnchor)
        constraints.bottom.linkTo(constraints.parent.bottom)
        // With wrapContent the composable keeps its own size and is centered between the linked
        // edges instead of being stretched.
        constraints.height = Dimension.wrapContent
        constraints.width = Dimension.wrapContent
    }
}
