/*
 * Constraint block that anchors a ConstraintLayout child to the parent's top edge, centred between
 * the parent's start and end.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainWrapHeight : (ConstrainScope) -> Unit {
    override fun invoke(anchorConstrainScope: ConstrainScope) {
        anchorConstrainScope.top.linkTo(anchor = anchorConstrainScope.parent.top)
        anchorConstrainScope.start.linkTo(anchor = anchorConstrainScope.parent.start)
        anchorConstrainScope.end.linkTo(anchor = anchorConstrainScope.parent.end)
        // No bottom constraint is set, so with wrapContent the child keeps its content height and
        // hangs from the top.
        anchorConstrainScope.height = Dimension.Companion.wrapContent
    }
}
