package app.gallery.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains against the parent's bottom (20dp) and links the returned anchor
 * to [anchor] with a 1dp margin at its end, then applies the shared dimension helper.
 */
class AnchorConstraint(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(parent.bottom, margin = 20.dp)
            end.linkTo(anchor, margin = 1.dp)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
