/*
 * Constraint lambda that stretches an element across the space between two vertical anchors and
 * sits it 20 dp above the top of a reference, with its height taken from its content.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class FillWidthWrapHeightConstraints(
    private val layoutReference: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor

) : (ConstrainScope) -> Unit {
    override fun invoke(widget: ConstrainScope) = with(widget) {
        start.linkTo(startAnchor)
        end.linkTo(endAnchor)
        bottom.linkTo(layoutReference.top, margin = 20.dp)
        // fillToConstraints sets the width to the distance between the start and end links, so
        // both links above are required.
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
