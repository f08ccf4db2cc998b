/*
 * Constraint block that puts a ConstraintLayout child in the band between two references. Its top
 * follows the first reference's bottom, its bottom follows the second reference's top, and its
 * sides follow the parent.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenReferences(
    private val topReference: ConstrainedLayoutReference,
    private val bottomReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(anchorConstrainScope: ConstrainScope) {
        anchorConstrainScope.top.linkTo(anchor = topReference.bottom)
        anchorConstrainScope.bottom.linkTo(anchor = bottomReference.top)
        anchorConstrainScope.start.linkTo(anchor = anchorConstrainScope.parent.start)
        anchorConstrainScope.end.linkTo(anchor = anchorConstrainScope.parent.end)
        // Both dimensions use fillToConstraints, so the child spans the parent's full width and
        // the whole vertical gap between the two references rather than taking its content size.
        anchorConstrainScope.width = Dimension.fillToConstraints
        anchorConstrainScope.height = Dimension.fillToConstraints
    }
}
