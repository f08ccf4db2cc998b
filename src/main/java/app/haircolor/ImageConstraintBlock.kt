/*
 * Constrains an element to sit directly below the given reference and centers it horizontally
 * between the parent's start and end edges.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ImageConstraintBlock(val scrollWindow: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(imageConstrainScope: ConstrainScope) {
        with(imageConstrainScope) {
            top.linkTo(scrollWindow.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
