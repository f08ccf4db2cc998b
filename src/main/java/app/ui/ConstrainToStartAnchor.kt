/*
 * Constrains an element between the parent's start and a vertical anchor, centred vertically in
 * the parent and sized to its content, as a function that can be invoked inside a constrain block.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainToStartAnchor(val anchor: ConstraintLayoutBaseScope.VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(anchor)
            bottom.linkTo(parent.bottom)
            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
