/*
 * Constraint block that anchors a ConstraintLayout child to the parent's bottom edge, centred
 * between the parent's start and end.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainBottomWrapHeight : (ConstrainScope) -> Unit {
    override fun invoke(anchorConstrainScope: ConstrainScope) {
        anchorConstrainScope.bottom.linkTo(anchor = anchorConstrainScope.parent.bottom)
        anchorConstrainScope.start.linkTo(anchor = anchorConstrainScope.parent.start)
        anchorConstrainScope.end.linkTo(anchor = anchorConstrainScope.parent.end)
        // No top constraint is set, so with wrapContent the child keeps its content height and
        // rests against the bottom.
        anchorConstrainScope.height = Dimension.Companion.wrapContent
    }
}
