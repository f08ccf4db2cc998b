/*
 * Aligns an element's start with a reference's start edge and its top with a horizontal anchor at
 * zero margin, sized to its content. Only the reference's start edge is used.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TopAnchorConstraintLambda(private val ref: ConstrainedLayoutReference, private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(ref.start)
            top.linkTo(anchor, 0.dp)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
