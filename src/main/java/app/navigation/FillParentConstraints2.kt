/*
 * Links all four edges of a composable to its parent and stretches its height between the parent's
 * top and bottom. The width is not set here.
 */
package app.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints2 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.fillToConstraints
    }
}
