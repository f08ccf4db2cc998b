/*
 * Sizes an item by its content and asks for it to sit over the reference's top end corner,
 * overlapping it by 8 dp in both directions through negative margins.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class OffsetFromReferenceConstraintLambda(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(reference.end, margin = (-8).dp)
            bottom.linkTo(reference.top, margin = (-8).dp)
            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
