/*
 * Fits an element into the space right of one reference and left of a vertical anchor, and
 * stretches it to fill that space.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainTwoItems(
    val leftReference: ConstrainedLayoutReference,
    val bottomReference: ConstrainedLayoutReference,
    val centerAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: ConstrainScope) {
        // Leaves a 5 dp gap after the left reference; the top aligns with that reference's top.
        p1.start.linkTo(anchor = leftReference.end, margin = 5.dp)
        p1.top.linkTo(anchor = leftReference.top)
        p1.end.linkTo(anchor = centerAnchor)
        // The margin keeps the bottom 10 dp above the bottom reference's bottom edge;
        // fillToConstraints below makes both dimensions match these links.
        p1.bottom.linkTo(anchor = bottomReference.bottom, margin = 10.dp)
        p1.width = Dimension.fillToConstraints
        p1.height = Dimension.fillToConstraints
    }

}
