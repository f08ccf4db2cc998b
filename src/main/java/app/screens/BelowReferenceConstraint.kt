/*
 * Constraint block that places a fixed 100 by 40 dp element flush with the parent's end edge,
 * stacked above a given reference layout.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowReferenceConstraint(
    val referenceLayout: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: ConstrainScope) {
        // Linking the bottom to the reference's top leaves a 30 dp gap between this element and
        // the reference beneath it.
        p1.bottom.linkTo(anchor = referenceLayout.top, margin = 30.dp)
        p1.end.linkTo(anchor = p1.parent.end)
        p1.apply {
            width = Dimension.value(100.dp)
            height = Dimension.value(40.dp)
        }
    }

}
