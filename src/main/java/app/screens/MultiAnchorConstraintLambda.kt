/*
 * Constrains an element horizontally between two vertical anchors. Vertically, it sits between a
 * point 20dp below a reference's bottom and a point 10dp above a horizontal anchor, and it keeps
 * its content size.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class MultiAnchorConstraintLambda(
    private val start: ConstraintLayoutBaseScope.VerticalAnchor,
    private val top: ConstrainedLayoutReference,
    private val end: ConstraintLayoutBaseScope.VerticalAnchor,
    private val bottom: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(this@MultiAnchorConstraintLambda.start)
            // The top is tied to the reference's bottom edge, not its top; inside apply, bare top
            // means the scope's anchor, hence the labeled this.
            top.linkTo(this@MultiAnchorConstraintLambda.top.bottom, 20.dp)
            end.linkTo(this@MultiAnchorConstraintLambda.end)
            bottom.linkTo(this@MultiAnchorConstraintLambda.bottom, 10.dp)
            width = Dimension.Companion.wrapContent
            height = Dimension.Companion.wrapContent
        }
    }
}
