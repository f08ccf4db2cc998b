/*
 * A reusable constraint block that pins a composable's start to the given vertical anchor and its
 * other three edges to the parent.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class AnchorStartConstraint(
    val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        // Both fill so the size comes from the four links above.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }
}
