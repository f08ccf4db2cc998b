/*
 * Constraint lambda that insets a wrap-content element 25 dp from the parent's start edge.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class StartOffsetConstraints(private val horizontalAnchor: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(indicator: ConstrainScope) = with(indicator) {
        start.linkTo(parent.start, margin = 25.dp)
        top.linkTo(horizontalAnchor)
        // Linking top and bottom to the same anchor centers the element vertically on that line.
        bottom.linkTo(horizontalAnchor)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
