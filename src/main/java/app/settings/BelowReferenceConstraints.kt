/*
 * Places a composable below a given reference, spanning the parent's full width and filling the
 * remaining height down to the parent's bottom.
 */
package app.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowReferenceConstraints(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(reference.bottom)
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
        p1.bottom.linkTo(p1.parent.bottom)
        // Height is the gap between the reference's bottom and the parent's bottom.
        p1.height = Dimension.fillToConstraints
        p1.width = Dimension.matchParent
    }
}
