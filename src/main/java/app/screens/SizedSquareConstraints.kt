/*
 * A constraint block for a fixed square of the given size, set 25dp in from the parent's end and
 * 35dp down from its top. Only end and top are linked, so nothing centres it.
 */
package app.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class SizedSquareConstraints(
    val size: Dp
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end, margin = 25.dp)
        top.linkTo(parent.top, margin = 35.dp)

        width = Dimension.value(size)

        height = Dimension.value(size)
    }
}
