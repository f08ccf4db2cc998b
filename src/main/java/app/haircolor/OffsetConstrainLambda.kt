/*
 * Places a 20 dp tall item 10 dp below a reference, stretched across the space between two
 * vertical anchors.
 */
package app.haircolor

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

internal class OffsetConstrainLambda(
    private val reference : ConstrainedLayoutReference,
    private val startAnchor : VerticalAnchor,
    private val endAnchor : VerticalAnchor
) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            start.linkTo(startAnchor)
            top.linkTo(reference.bottom, margin = 10.dp)
            end.linkTo(endAnchor)
            // With no bottom link the item hangs from its top link; fillToConstraints makes its
            // width the gap between the start and end anchors.
            width = Dimension.fillToConstraints
            height = Dimension.value(20.dp)
        }
    }
}
