/*
 * Constraint block that centres a wrap-width composable between two vertical anchors. Vertically
 * it sits in the gap between one reference's bottom and another reference's top.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowAnchorLambda(private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
                                 private val anchorRef: ConstrainedLayoutReference,
                                 private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
                                 private val targetRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor)
            // Both vertical links carry 15 dp, so the element is centred in what is left of the
            // gap; a 100 dp gap leaves 70 dp for it.
            top.linkTo(anchorRef.bottom, margin = 15.dp)
            end.linkTo(endAnchor)
            bottom.linkTo(targetRef.top, margin = 15.dp)

            // Height is not set, so it wraps content while the width also wraps between the
            // anchors.
            width = Dimension.wrapContent
        }
    }
}
