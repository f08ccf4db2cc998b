/*
 * Positions a composable beside a reference inside a ConstraintLayout. It starts 20dp after the
 * reference's start, its top is level with the reference's top, and its bottom is held 10dp above
 * the reference's bottom.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class AlignWithReferenceConstraints(
    val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Chain to reference start
        start.linkTo(reference.start, 20.dp)

        // Align tops with reference
        top.linkTo(reference.top, 0.dp)

        // Align bottoms with reference
        bottom.linkTo(reference.bottom, 10.dp)

        // Wrap content keeps the composable's own size and does not stretch it to the reference's
        // height.
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
