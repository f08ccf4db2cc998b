/*
 * Constraint lambda that pins the start and top of a wrap-content element to the given anchors. It
 * has no end or bottom links, so those two edges alone fix its position.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class StartTopAnchorConstraints(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) = with(ref) {
        start.linkTo(startAnchor)
        top.linkTo(topAnchor)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
