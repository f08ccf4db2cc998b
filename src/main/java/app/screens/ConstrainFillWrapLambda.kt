/*
 * Constraint block placing a composable after one reference and before another, 10 dp from each.
 * It fills the width between them and is centred vertically on the first reference's span.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainFillWrapLambda(private val targetRef: ConstrainedLayoutReference,
                              private val otherRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(targetRef.end, margin = 10.dp)
            end.linkTo(otherRef.start, margin = 10.dp)
            top.linkTo(targetRef.top)
            bottom.linkTo(targetRef.bottom)

            // The width is the gap between the two references minus both 10 dp margins.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
