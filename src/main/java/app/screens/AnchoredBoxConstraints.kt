/*
 * Constraint lambda that places a wrap-content element between two vertical anchors, reaching from
 * the parent's top down to the top of the given reference, so it sits above that reference.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class AnchoredBoxConstraints(
    private val layoutReference: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(box: ConstrainScope) = with(box) {
        top.linkTo(parent.top)
        start.linkTo(startAnchor)
        end.linkTo(endAnchor)
        // The bottom meets the reference's top edge with no margin.
        bottom.linkTo(layoutReference.top)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
