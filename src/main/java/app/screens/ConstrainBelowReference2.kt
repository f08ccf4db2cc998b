/*
 * Constrains a composable to span the parent's full width and stretch from the parent's top down
 * to the given reference's top edge, so it fills all space above that reference.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowReference2(val reference: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(reference.top)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
