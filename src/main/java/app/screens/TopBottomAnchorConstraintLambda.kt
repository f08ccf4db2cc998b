/*
 * Centers an element vertically on one horizontal anchor by linking both its top and bottom to it.
 * Its end is placed 15dp in from the parent's end, and it keeps its content size.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TopBottomAnchorConstraintLambda(private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope:ConstrainScope) {
        scope.apply {
            top.linkTo(anchor)
            end.linkTo(parent.end, 15.dp)
            bottom.linkTo(anchor)
            width = Dimension.Companion.wrapContent
            height = Dimension.Companion.wrapContent
        }
    }
}
