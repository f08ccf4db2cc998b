/*
 * Constrains an element to fill the space from a vertical anchor to the parent's end at full
 * parent height, because fillToConstraints makes the size follow these links rather than the
 * content.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainFillToStart(val anchor: ConstraintLayoutBaseScope.VerticalAnchor): (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            start.linkTo(anchor)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
