/*
 * Constraint block stretching a composable between two vertical anchors. Its top sits on a
 * horizontal anchor, its bottom is 10 dp above the parent's bottom, and the caller supplies its
 * height.
 */
package app.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainFillBetweenLambda(private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
                                 private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
                                 private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
                                 private val heightDp: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor)
            end.linkTo(endAnchor)
            top.linkTo(topAnchor)
            bottom.linkTo(parent.bottom, margin = 10.dp)

            // fillToConstraints makes the width equal the space between the start and end anchors.
            width = Dimension.fillToConstraints
            // The height is fixed, so if the top and bottom links leave a different gap, the box
            // is placed within that gap by the default bias rather than resized.
            height = Dimension.value(heightDp)
        }
    }
}
