/*
 * Stacks an item 20 dp below another reference, with its width stretched between two vertical
 * anchors and its height taken from its content.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class OffsetChainedConstraintLambda(
    private val reference: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(startAnchor)
            // Because the top follows the reference's bottom, the item moves whenever the
            // reference grows or moves; with no bottom link, nothing pulls it down further.
            top.linkTo(reference.bottom, margin = 20.dp)
            end.linkTo(endAnchor)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
