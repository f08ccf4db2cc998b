/*
 * Constraint block that spans the parent's full width and stacks a composable between two
 * references, below topReference and above bottomReference.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class StackedConstraints(private val topReference: ConstrainedLayoutReference, private val bottomReference: ConstrainedLayoutReference) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        val scope = (p1 as ConstrainScope)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.percent(1f)
        scope.top.linkTo(topReference.bottom)
        scope.bottom.linkTo(bottomReference.top)
        // 0.03f + 0.03f is 0.06, so the height is six percent of the parent's height, not the gap
        // between the references; the element is centred in that gap.
        scope.height = Dimension.percent(0.03f + 0.03f)
    }
}
