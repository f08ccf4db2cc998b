/*
 * Places an item directly below another reference with no gap, its width spanning from startAnchor
 * to endAnchor and its height following its content.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ReferenceOffsetConstraintLambda(
    private val reference: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(startAnchor)
            // No margin here, unlike the 10 dp and 20 dp variants, so the item's top edge meets
            // the reference's bottom exactly.
            top.linkTo(reference.bottom)
            end.linkTo(endAnchor)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
