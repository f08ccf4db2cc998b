/*
 * Constraint block that places a composable directly below the given reference, spanning the
 * parent's full width and reaching down to the parent's bottom.
 */
package app.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowReference(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // Fill to constraints stretches the height across that whole gap.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.matchParent
    }
}
