/*
 * Constraint block that places a composable 5 dp below a reference and stretches it across the
 * width between two vertical anchors.
 */
package app.gallery.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class LinkTopStartEndConstraints(
    private val anchorReference: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // The 5 dp is the gap between the anchor's bottom edge and this element's top.
        top.linkTo(anchorReference.bottom, 5.dp)
        start.linkTo(startAnchor)
        end.linkTo(endAnchor)
        // fillToConstraints makes the width span exactly from the start link to the end link.
        width = Dimension.fillToConstraints
    }
}
