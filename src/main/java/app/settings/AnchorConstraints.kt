/*
 * Constrains an element to four given anchors (top, bottom, start and end) and lets both
 * dimensions fill the space between them. Because it is a (ConstrainScope) -> Unit, an instance
 * can be passed wherever a constrain block is expected.
 */
package app.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class AnchorConstraints(
    private val topAnchor: HorizontalAnchor,
    private val bottomAnchor: HorizontalAnchor,
    private val startAnchor: VerticalAnchor,
    private val endAnchor: VerticalAnchor
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(topAnchor)
        scope.start.linkTo(startAnchor)
        scope.end.linkTo(endAnchor)
        scope.bottom.linkTo(bottomAnchor)
        scope.height= Dimension.fillToConstraints
        scope.width= Dimension.fillToConstraints
    }
}
