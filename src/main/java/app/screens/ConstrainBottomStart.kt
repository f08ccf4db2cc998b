/*
 * Pins a wrap-content composable to the parent's bottom-start corner, inset 5dp from the bottom
 * and 10dp from the start edge.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainBottomStart: (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, 5.dp)
        scope.start.linkTo(scope.parent.start, 10.dp)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
