/*
 * A reusable constraint block that stretches a composable across the parent's width, from the
 * parent's top down to a given horizontal anchor.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowAnchor(
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(bottomAnchor)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints makes the height span exactly from the parent's top to the anchor.
            height = Dimension.fillToConstraints
        }
    }
}
