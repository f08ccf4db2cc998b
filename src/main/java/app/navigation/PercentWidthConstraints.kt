/*
 * Places a composable 20 dp in from its parent's start and top, with its bottom bounded by the
 * reference's top. Its width is 75 percent of the parent, and its height wraps its content.
 */
package app.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PercentWidthConstraints(
    val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 20.dp)
        scope.top.linkTo(scope.parent.top, 20.dp)
        scope.bottom.linkTo(reference.top)
        scope.width = Dimension.Companion.percent(0.75f)
        scope.height = Dimension.wrapContent
    }
}
