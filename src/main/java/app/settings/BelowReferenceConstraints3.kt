/*
 * Constrains an element to run from a given reference's bottom edge to the parent's bottom at full
 * parent width, as a (ConstrainScope) -> Unit value.
 */
package app.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Fills the space between the given reference and the bottom of the parent.
 */

class BelowReferenceConstraints3(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainedLayoutReference: ConstrainScope) {

        constrainedLayoutReference.apply {
            top.linkTo(reference.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)

            // fillToConstraints makes the height span exactly the gap between the two vertical
            // links, so both are needed.
            height = Dimension.fillToConstraints
            width = Dimension.matchParent
        }
    }

}
