/*
 * Stretches an element over the whole parent: all four sides link to the parent's edges, and the
 * width fills the space between start and end.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

public object FillParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
