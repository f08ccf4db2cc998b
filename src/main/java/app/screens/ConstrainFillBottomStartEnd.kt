/*
 * Anchors a composable to the parent's bottom and centres it horizontally between the parent's
 * edges at its own content width; its height is left unset.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainFillBottomStartEnd: (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.wrapContent
    }
}
