/*
 * Constrains a composable between two vertical anchors, filling their span horizontally, and links
 * it to the parent's top and bottom so that its height, 80% of the parent's, sits centred
 * vertically.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class ConstrainFullWidthBetweenAnchors(val startAnchor: VerticalAnchor, val endAnchor: VerticalAnchor): (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(startAnchor)
        scope.end.linkTo(endAnchor)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.percent(0.8f)
    }
}
