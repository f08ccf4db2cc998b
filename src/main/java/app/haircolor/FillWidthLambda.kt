/*
 * Places an item below a horizontal anchor, stretched across the space between two vertical
 * anchors, with height sized to content.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

internal class FillWidthLambda(
    private val topAnchor: HorizontalAnchor,
    private val startAnchor: VerticalAnchor,
    private val endAnchor: VerticalAnchor
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            start.linkTo(startAnchor)
            top.linkTo(topAnchor)
            end.linkTo(endAnchor)
            // fillToConstraints makes the width the distance between the start and end anchors;
            // with no bottom link, the item hangs from the top anchor.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
