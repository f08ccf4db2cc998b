/*
 * Constraint lambda for a wrap-content element centered between two vertical anchors and placed
 * below a horizontal anchor. No bottom link is set, so the top link alone fixes its vertical
 * position.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class CenteredEndConstraints(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(background: ConstrainScope) = with(background) {
        start.linkTo(startAnchor)
        // Leaves a 20 dp gap below the top anchor.
        top.linkTo(topAnchor, margin = 20.dp)
        end.linkTo(endAnchor)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
