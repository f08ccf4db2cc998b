/*
 * A constraint block that places an element at its wrapped size below a horizontal anchor. It is
 * centred between the parent's start and end edges, and between the anchor and the parent's
 * bottom.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowAnchor2(private val lowerAnchor: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {

    override fun invoke(factory: ConstrainScope) {
        factory.start.linkTo(factory.parent.start)
        factory.top.linkTo(lowerAnchor)
        factory.end.linkTo(factory.parent.end)
        factory.bottom.linkTo(factory.parent.bottom)
        factory.width = Dimension.wrapContent
        factory.height = Dimension.wrapContent
    }
}
