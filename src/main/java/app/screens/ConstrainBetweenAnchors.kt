/*
 * Places a fixed 10dp-high bar between two vertical anchors, just below the given reference; its
 * width stretches to whatever span the two anchors leave.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenAnchors(val reference: ConstrainedLayoutReference, val startAnchor: VerticalAnchor, val endAnchor: VerticalAnchor): (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startAnchor)
        // The 10dp margin is the gap between the reference's bottom edge and this bar's top.
        scope.top.linkTo(reference.bottom, 10.dp)
        scope.end.linkTo(endAnchor)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(10.dp)
    }
}
