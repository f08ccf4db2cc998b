/*
 * Pins an item to the parent's bottom, centred horizontally at its content width.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val WrapWidthConstraintLambda: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.wrapContent
}
