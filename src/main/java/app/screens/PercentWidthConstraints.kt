/*
 * Constraint block that places a composable to the right of a reference, running to the parent's
 * end at the top. It takes a quarter of the parent's width and 0.03f + 0.03f, which is six
 * percent, of its height.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PercentWidthConstraints(private val reference: ConstrainedLayoutReference) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        val scope = (p1 as ConstrainScope)
        scope.start.linkTo(reference.end)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.percent(0.25f)
        scope.top.linkTo(scope.parent.top)
        scope.height = Dimension.percent(0.03f + 0.03f)
    }
}
