/*
 * Constrains a fixed 10 by 10 dp item whose top sits 25 dp below the parent's top and whose end
 * sits 15 dp before the given vertical anchor.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class EndAnchorConstraintLambda(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(anchor, margin = 15.dp)
            top.linkTo(parent.top, margin = 25.dp)
            width = Dimension.value(10.dp)
            height = Dimension.value(10.dp)
        }
    }
}
