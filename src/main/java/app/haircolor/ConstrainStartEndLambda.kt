/*
 * Places a wrap-content item between two vertical anchors, and vertically between a point 10 dp
 * below a reference and a horizontal anchor.
 */
package app.haircolor

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

internal class ConstrainStartEndLambda(
    private val reference : ConstrainedLayoutReference,
    private val bottomAnchor: HorizontalAnchor,
    private val startAnchor : VerticalAnchor,
    private val endAnchor: VerticalAnchor
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            start.linkTo(startAnchor)
            // Top and bottom are both linked, so the item sits centred in the gap from 10 dp below
            // the reference down to the bottom anchor.
            top.linkTo(reference.bottom, margin = 10.dp)
            end.linkTo(endAnchor)
            bottom.linkTo(bottomAnchor)
            // Wrapped width and height keep the item's own size; the anchors only position it.
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
