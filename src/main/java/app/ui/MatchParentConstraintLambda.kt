/*
 * Makes an item fill the region from the given vertical anchor to the parent's end, across the
 * full parent height.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class MatchParentConstraintLambda(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(anchor)
            end.linkTo(parent.end)

            // fillToConstraints on both axes sizes the item by its links rather than by its
            // content.
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
