/*
 * A constraint block that spans an element from the parent's start to the given vertical anchor
 * and from the parent's top to its bottom, at its wrapped size.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class FullscreenScreen(val anchor: ConstraintLayoutBaseScope.VerticalAnchor): (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start)
        p1.top.linkTo(p1.parent.top)
        p1.end.linkTo(anchor)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.height = Dimension.wrapContent
        p1.width = Dimension.wrapContent
    }
}
