/*
 * Constraint block placing a composable against two references: its top is aligned with one, and
 * its bottom and end are inset from the other.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ChainConstraintLambda(private val topRef: ConstrainedLayoutReference,
                            private val endRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(topRef.top)
            bottom.linkTo(endRef.bottom, margin = 5.dp)
            end.linkTo(endRef.end, margin = 10.dp)

            // No start link is set, so the end link alone fixes the horizontal position while the
            // width wraps the content.
            width = Dimension.wrapContent
        }
    }
}
