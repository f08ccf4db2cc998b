/*
 * Constraint lambda for a wrap-content element centered between two vertical anchors and held
 * vertically between the bottom of a reference and a bottom anchor.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class CenteredStartConstraints(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val layoutReference: ConstrainedLayoutReference,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) = with(ref) {
        start.linkTo(startAnchor)
        top.linkTo(layoutReference.bottom, margin = 10.dp)
        end.linkTo(endAnchor)
        // Because both top and bottom are linked, the element is centered in the space that
        // remains after both 10 dp margins.
        bottom.linkTo(bottomAnchor, margin = 10.dp)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
