/*
 * A reusable ConstraintLayout constraint block that places an element between two vertical
 * anchors, 10dp after the start anchor, at its own wrapped size.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenAnchors(val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor, val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(startAnchor, margin = 10.dp)
        // Linking both top and bottom to the parent centers the element vertically.
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.end.linkTo(endAnchor)
        p1.height = Dimension.wrapContent
        p1.width = Dimension.wrapContent
    }
}
