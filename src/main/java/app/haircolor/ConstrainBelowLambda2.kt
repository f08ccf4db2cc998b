/*
 * Constrains an item between the bottom of one reference and either the top of another or the
 * parent's bottom, centred horizontally in the parent.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowLambda2(
    private val topReference: ConstrainedLayoutReference,
    private val bottomReference: ConstrainedLayoutReference,
    private val linkToBottomReference: Boolean
) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            top.linkTo(topReference.bottom)
            // With the flag false, the second reference is ignored and the item's bottom is tied
            // to the parent's bottom instead.
            bottom.linkTo(if (linkToBottomReference) bottomReference.top else parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
