/*
 * Gives an item a tenth of the parent's width, placed between the parent's start and a reference's
 * start.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainWidthPercentLambda(
    private val reference : ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            start.linkTo(parent.start)
            end.linkTo(reference.start)
            // The fraction is of the parent, so a 400 dp wide parent gives 40 dp.
            width = Dimension.percent(0.1f)
        }
    }
}
