package app.gallery.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains against the parent's bottom (20dp) and links the returned anchor
 * to [anchor] with a 1dp margin, then applies the shared dimension helper.
 */
class AnchorConstraint(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            androidx.compose.animation.d_2.b(20, bottom, parent.bottom, 0f, 4, null, this)
                .linkTo(anchor, margin = 1.dp)
            androidx.camera.camera2.interop.i_2.k(Dimension.Companion, this)
        }
    }
}
