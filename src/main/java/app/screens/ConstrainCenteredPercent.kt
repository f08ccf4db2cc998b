/*
 * A constraint block that centers a composable in the region left of one reference and above
 * another, sized to a fixed share of the parent.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainCenteredPercent(
    private val leftReference: ConstrainedLayoutReference,
    private val topReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(leftReference.start)
            // Percent dimensions are shares of the parent, not of the linked gap; for example, a
            // 1000px-wide parent gives 700px here.
            width = Dimension.percent(0.7f)

            top.linkTo(parent.top)
            bottom.linkTo(topReference.top)
            height = Dimension.percent(0.06f)
        }
    }
}
