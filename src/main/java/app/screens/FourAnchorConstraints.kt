/*
 * Constraint block that pins each edge of a composable to one of four anchors the caller supplies,
 * with no margins, so the composable fills the rectangle they bound.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class FourAnchorConstraints(
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val scope = (p1 as ConstrainScope)
        scope.start.linkTo(startAnchor)
        scope.top.linkTo(topAnchor)
        scope.end.linkTo(endAnchor)
        // Unlike EndAnchorConstraints, the bottom edge uses a caller-supplied anchor instead of
        // the parent's bottom, so the caller sets the height.
        scope.bottom.linkTo(bottomAnchor)
        // Stretch to fill the space between all four anchors
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
