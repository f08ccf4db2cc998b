/*
 * Constrains an item from below a reference to the parent's bottom, spanning the parent's start
 * and end, with height sized to content.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToTopWrapLambda(
    private val topReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            top.linkTo(topReference.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Only height is set here; width stays at the scope's default.
            height = Dimension.wrapContent
        }
    }
}
