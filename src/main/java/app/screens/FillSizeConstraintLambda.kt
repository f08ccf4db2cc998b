/*
 * Builds a constraint block that stretches an element between two vertical anchors with 25dp
 * insets on each side. The element sits 20dp below a reference's bottom edge and has a fixed
 * height of 25dp.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class FillSizeConstraintLambda(
    private val start: ConstraintLayoutBaseScope.VerticalAnchor,
    private val top: ConstrainedLayoutReference,
    private val end: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Inside apply, bare start, top and end resolve to the scope's own anchors, so the
            // labeled this is needed to reach the class fields.
            start.linkTo(this@FillSizeConstraintLambda.start, 25.dp)
            top.linkTo(this@FillSizeConstraintLambda.top.bottom, 20.dp)
            end.linkTo(this@FillSizeConstraintLambda.end, 25.dp)
            width = Dimension.Companion.fillToConstraints
            height = Dimension.Companion.value(25.dp)
        }
    }
}
