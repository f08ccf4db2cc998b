/*
 * Constraint block for a ConstraintLayout child that spans it between two given vertical anchors
 * and pins its bottom 10 dp above the parent's bottom.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainStartEndAnchors(
    private val startTarget: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endTarget: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startTarget)
        scope.end.linkTo(endTarget)
        scope.bottom.linkTo(scope.parent.bottom, margin = 10.dp)
        // fillToConstraints makes the width the gap between the two anchors, not the content's own
        // width.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
