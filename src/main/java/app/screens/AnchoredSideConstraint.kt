/*
 * Constrains an element horizontally between two given vertical anchors and vertically between the
 * parent's top and a given horizontal anchor.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class AnchoredSideConstraint(
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startAnchor)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(endAnchor)
        scope.bottom.linkTo(bottomAnchor)
        // Width stretches between the start and end anchors. Height is not set here, so it keeps
        // its default.
        scope.width = Dimension.fillToConstraints
    }
}
