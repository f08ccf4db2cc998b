/*
 * Pins a content-sized composable to the parent's start, top and bottom while its end stops at a
 * supplied vertical anchor, so it sits between the parent start and that anchor.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class EndAnchorConstraint(
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(endAnchor)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.wrapContent
        scope.width = Dimension.wrapContent
    }
}
