/*
 * Pins a composable to the bottom of its parent and stretches it between the parent's start and
 * end edges, at a fixed height of 60 dp.
 */
package app.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object BottomBarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, 0.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(60.dp)
    }
}
