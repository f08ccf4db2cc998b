/*
 * Constrains a composable to four anchors passed in by the caller. Both dimensions stretch to
 * those anchors, so the composable fills the rectangle they bound. Instances are passed wherever a
 * ConstrainScope block is expected.
 */
package app.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class AnchoredFillConstraints(
    private val topAnchor: HorizontalAnchor, private val bottomAnchor: HorizontalAnchor, private val startAnchor: VerticalAnchor,
    private val endAnchor: VerticalAnchor
) : (ConstrainScope) -> Unit
{
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(topAnchor)
        p1.start.linkTo(startAnchor)
        p1.end.linkTo(endAnchor)
        p1.bottom.linkTo(bottomAnchor)
        // fillToConstraints sizes each axis to the gap between its linked anchors, so all four
        // links are needed to fill the box.
        p1.height = Dimension.fillToConstraints
        p1.width = Dimension.fillToConstraints
    }
}
