/*
 * Places an element between a given horizontal anchor and the parent's bottom, spanning the
 * parent's full width.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TopAnchoredConstraint(
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The top sits directly on the anchor, with no gap.
        scope.top.linkTo(topAnchor, margin = 0.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // Width fills the space from parent start to end. Height keeps its default.
        scope.width = Dimension.fillToConstraints
    }
}
