/*
 * A constraint lambda that links an element to all four edges of its parent. The element matches
 * the parent's width and fills the full height between its top and bottom.
 */
package app.grid

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.matchParent
    }
}
