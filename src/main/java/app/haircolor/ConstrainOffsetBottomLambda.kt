/*
 * Places a wrap-content item between two vertical anchors, 10 dp below a horizontal anchor and 15
 * dp above the parent's bottom.
 */
package app.haircolor

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

internal class ConstrainOffsetBottomLambda(
    private val topAnchor : HorizontalAnchor,
    private val startAnchor : VerticalAnchor,
    private val endAnchor : VerticalAnchor
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            start.linkTo(startAnchor)
            // Since top and bottom are both linked, the item is centred vertically in the space
            // left between the two margins.
            top.linkTo(topAnchor, margin = 10.dp)
            end.linkTo(endAnchor)
            bottom.linkTo(parent.bottom, margin = 15.dp)
            // Wrapped size keeps the item's own width, so the start and end links centre it
            // between the anchors instead of stretching it.
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
