/*
 * Positions a composable in a ConstraintLayout: its start sits on the given vertical anchor, its
 * top sits 2 dp below the reference's bottom, and its end is linked to the parent's end.
 */
package app.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class AnchorToReferenceConstraints(
    val reference: ConstrainedLayoutReference,
    val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor)
        scope.top.linkTo(reference.bottom, 2.dp)
        scope.end.linkTo(scope.parent.end, 0.dp)
        // With wrap content, the element keeps its own measured width instead of stretching
        // between the anchor and the parent's end.
        scope.width = Dimension.wrapContent
    }
}
