/*
 * Constraint block that spans a composable horizontally between two supplied vertical anchors and
 * links it to the parent's top and bottom. Its height is set to wrap its content.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ChainConstraints(
    val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startAnchor)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(endAnchor)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.wrapContent
    }
}
