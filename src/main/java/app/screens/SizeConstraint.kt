/*
 * Pins an element to the parent's top-end corner with a fixed width and height given in dp.
 */
package app.screens

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class SizeConstraint(
    val widthDp: Dp,
    val heightDp: Dp,
) : (ConstrainScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(anchor = p1.parent.top)
        p1.end.linkTo(anchor = p1.parent.end)
        // Dimension.value sets exact sizes and ignores the element's content size.
        p1.width = Dimension.value(widthDp)
        p1.height = Dimension.value(heightDp)
    }

}
