/*
 * Constraint block that pins a composable to the parent's start, top and end, fills that width,
 * and takes 30% of the parent height.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillConstraints: (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.percent(0.3f)
    }
}
