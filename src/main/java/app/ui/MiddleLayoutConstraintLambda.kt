/*
 * Places an item 10 dp below the parent's top, stretched between two vertical anchors with its
 * height wrapping the content; with no bottom link it stays pinned to the top.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class MiddleLayoutConstraintLambda(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(startAnchor)
            top.linkTo(parent.top, margin = 10.dp)
            end.linkTo(endAnchor)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
