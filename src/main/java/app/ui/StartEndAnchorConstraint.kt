/*
 * Sets a content-sized composable horizontally between two supplied vertical anchors and
 * vertically to the parent's top and bottom. It is centred in the band between the anchors and in
 * the parent's height, for example between two guidelines.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class StartEndAnchorConstraint(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startAnchor)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(endAnchor)
        scope.height = Dimension.wrapContent
        scope.width = Dimension.wrapContent
    }
}
