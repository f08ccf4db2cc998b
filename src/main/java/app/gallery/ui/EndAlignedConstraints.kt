/*
 * Builds a ConstraintLayout constraint block that places an element 12dp below the reference and
 * between two vertical anchors.
 */
package app.gallery.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class EndAlignedConstraints(
    private val reference: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.bottom, margin = 12.dp)
        constrainScope.start.linkTo(startAnchor, margin = 5.dp)
        constrainScope.end.linkTo(endAnchor, margin = 2.dp)
        // With both horizontal sides linked, a content-sized width centres the element in the span
        // from start+5dp to end−2dp, which nudges it toward the end.
        constrainScope.width = Dimension.wrapContent
    }
}
