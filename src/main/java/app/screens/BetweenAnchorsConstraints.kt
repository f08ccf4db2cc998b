/*
 * Places a composable between two vertical anchors and 10dp below a reference's bottom edge, and
 * keeps its own wrapped size.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class BetweenAnchorsConstraints(
    val reference: ConstrainedLayoutReference,
    val startAnchor: VerticalAnchor,
    val endAnchor: VerticalAnchor,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Start and end are both linked and the width wraps its content, so the composable is
        // centred between the two anchors rather than stretched to fill the gap.
        start.linkTo(startAnchor)
        end.linkTo(endAnchor)
        top.linkTo(reference.bottom, 10.dp)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
