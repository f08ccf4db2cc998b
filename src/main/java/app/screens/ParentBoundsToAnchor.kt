/*
 * Stretches an element across the full parent width, from the parent's top down to a given
 * horizontal anchor.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ParentBoundsToAnchor(
    val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(anchor = p1.parent.start)
        p1.top.linkTo(anchor = p1.parent.top)
        p1.end.linkTo(anchor = p1.parent.end)
        // With fillToConstraints on both axes, the height equals the distance from the parent's
        // top to this anchor.
        p1.bottom.linkTo(anchor = bottomAnchor)
        p1.width = Dimension.fillToConstraints
        p1.height = Dimension.fillToConstraints
    }

}
