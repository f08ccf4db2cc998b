/*
 * Constraint block for a Compose ConstraintLayout child. The child's top follows the bottom of the
 * given reference, and its bottom, start and end follow the parent, so it sits in the space below
 * that reference.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowReference(private val anchorReference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(anchorConstrainScope: ConstrainScope) {
        anchorConstrainScope.top.linkTo(anchor = anchorReference.bottom)
        anchorConstrainScope.bottom.linkTo(anchor = anchorConstrainScope.parent.bottom)
        anchorConstrainScope.start.linkTo(anchor = anchorConstrainScope.parent.start)
        anchorConstrainScope.end.linkTo(anchor = anchorConstrainScope.parent.end)
        // fillToConstraints stretches the height from the reference's bottom down to the parent's
        // bottom instead of wrapping content; the width keeps its default.
        anchorConstrainScope.height = Dimension.fillToConstraints
    }
}
