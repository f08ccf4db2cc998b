/*
 * Constraint block that stretches an element across the parent's full width, between the parent's
 * top and the anchor's top.
 */
package app.gallery.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainTopToReference(
    val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // Its height wraps its content, so it is centered in that gap by default.
        scope.bottom.linkTo(anchor.top)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
