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
        androidx.compose.animation.d_2.b(30, p1.bottom, referenceLayout.top, 0.0f, 4, null, p1)
            .linkTo(anchor = p1.parent.end)
        p1.apply {
            // The fixed 100 by 40 dp size means the links only position the element and never
            // stretch it.
            width = Dimension.value(100.dp)
            height = Dimension.value(40.dp)
        }
    }

}
