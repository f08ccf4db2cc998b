/*
 * Constraint block that places a composable just above a reference element, with a 5 dp gap, and
 * starts it at a given vertical anchor, sizing it to its content.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class BelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        val scope = (p1 as ConstrainScope)
        // The bottom edge links to the reference's top, so this element sits above the reference
        // rather than below it.
        scope.bottom.linkTo(reference.top, 5.dp)
        scope.start.linkTo(anchor)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
