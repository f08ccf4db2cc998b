/*
 * Constraint block that pins a composable between four given anchors, stretching its width across
 * the horizontal span and sizing its height to its content.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainEdgesLambda(
    private val topRef: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val bottomRef: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startRef: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endRef: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startRef, 0.dp, 0.dp)
        // Only the top edge gets a margin, 5.dp below topRef; the second 0.dp is the margin used
        // when the anchor is gone.
        scope.top.linkTo(topRef, 5.dp, 0.dp)
        scope.bottom.linkTo(bottomRef, 0.dp, 0.dp)
        scope.end.linkTo(endRef, 0.dp, 0.dp)
        // fillToConstraints makes the width equal the gap between startRef and endRef.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
