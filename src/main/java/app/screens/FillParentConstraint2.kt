package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraint2 : (ConstrainScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: ConstrainScope) {
        // All four edges link to the parent, and the element fills it.
        p1.top.linkTo(anchor = p1.parent.top)
        p1.start.linkTo(anchor = p1.parent.start)
        p1.end.linkTo(anchor = p1.parent.end)
        p1.bottom.linkTo(anchor = p1.parent.bottom)
        p1.width = Dimension.fillToConstraints
        p1.height = Dimension.fillToConstraints
    }

}
