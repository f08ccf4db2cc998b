/*
 * Provides a constraint block that a child can pass to constrainAs to get a fixed-size square.
 */
package app.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Квадрат размером sizeDp у правого верхнего угла родителя.
class OffsetConstraints(
    private val sizeDp: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The margins place it 25 dp in from the right edge and 35 dp down from the top, and
            // both dimensions use sizeDp, so width always equals height.
            end.linkTo(parent.end, margin = 25.dp)
            top.linkTo(parent.top, margin = 35.dp)
            width = Dimension.value(sizeDp)
            height = Dimension.value(sizeDp)
        }
    }
}
