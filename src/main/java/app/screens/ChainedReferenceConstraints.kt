/*
 * Places a composable to the right of one reference and level with a second. Its start is 10dp
 * after the first reference's end, its top is 10dp below the second's top, its bottom matches the
 * second's bottom, and its end is tied to the parent's end.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class ChainedReferenceConstraints(
    val firstReference: ConstrainedLayoutReference,
    val secondReference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(firstReference.end, 10.dp)
        top.linkTo(secondReference.top, 10.dp)
        end.linkTo(parent.end)
        bottom.linkTo(secondReference.bottom, 0.dp)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
