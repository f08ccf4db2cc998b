/*
 * Links all four edges to the parent without setting a size, so the element keeps its own
 * dimensions and is centered.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope

object ParentBoundsConstraint : (ConstrainScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
    }

}
