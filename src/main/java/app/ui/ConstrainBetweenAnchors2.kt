/*
 * Applies constraints that place an element between two vertical anchors, starting 10 dp after the
 * first, centred vertically in the parent and sized to its content.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenAnchors2(val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor, val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor): (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {

            // The margin applies only to the start link; the end touches endAnchor directly.
            start.linkTo(startAnchor, margin = 10.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(endAnchor)
            height = Dimension.wrapContent
            width = Dimension.wrapContent

        }
    }
}
