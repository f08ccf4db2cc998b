/*
 * Links all four edges of a composable to its parent with content-sized width and height, so a
 * smaller composable is centred in the parent both ways.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentBoundsConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)

        scope.height = Dimension.wrapContent
        scope.width = Dimension.wrapContent
    }
}
