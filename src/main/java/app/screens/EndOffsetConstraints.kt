/*
 * Constraint lambda that places a wrap-content element 15 dp past the end edge of a reference,
 * with its bottom flush against a horizontal anchor. No top link is set, so the bottom link alone
 * fixes its vertical position.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class EndOffsetConstraints(private val layoutReference: ConstrainedLayoutReference,
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(indicator: ConstrainScope) = with(indicator) {
        start.linkTo(layoutReference.end, margin = 15.dp)
        bottom.linkTo(bottomAnchor, margin = 0.dp)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
