/*
 * Constrains a composable so its top is 20 dp below the top of one reference, its bottom 20 dp
 * above the bottom of another, and its end on a vertical anchor, with wrapped width and a fixed 50
 * dp height.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class ConstrainedItemLayout(
    @JvmField val topReference: ConstrainedLayoutReference,
    @JvmField val bottomReference: ConstrainedLayoutReference,
    @JvmField val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    ) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // The argument must be a ConstrainScope, otherwise the cast throws ClassCastException.
        val constrainScope = p1 as ConstrainScope
        with(constrainScope) {
            top.linkTo(topReference.top, 20.dp)
            bottom.linkTo(bottomReference.bottom, 20.dp)
            end.linkTo(endAnchor)
            width = Dimension.wrapContent
            height = Dimension.value(50.dp)
        }

        // Unit is returned because the function type declares an Any result.
        return Unit
    }

}
