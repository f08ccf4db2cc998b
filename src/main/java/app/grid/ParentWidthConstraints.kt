/*
 * A constraint lambda that anchors an element to the parent's top, start and end, at the parent's
 * full width.
 */
package app.grid

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.matchParent
        // The bottom is never linked, so the height comes from this zero-dp preferred value.
        scope.height = Dimension.preferredValue(0.dp)
    }
}
