/*
 * A constraint lambda that places an element just below the given reference. The element spans the
 * parent's full width and reaches down to the parent's bottom.
 */
package app.grid

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowReferenceConstraints(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // The height fills the gap between the reference's bottom and the parent's bottom.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.matchParent
    }
}
