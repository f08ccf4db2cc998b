/*
 * Constraint block giving a fixed 80 by 35 dp box, pinned 5 dp inside the top-end corner of an
 * anchor reference.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBottomRightLambda(private val anchorRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Only top and end are linked, so the box hugs that corner whatever the anchor's size.
            top.linkTo(anchorRef.top, margin = 5.dp)
            end.linkTo(anchorRef.end, margin = 5.dp)

            width = Dimension.value(80.dp)
            height = Dimension.value(35.dp)
        }
    }
}
