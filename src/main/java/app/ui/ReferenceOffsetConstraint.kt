/*
 * Places a content-sized composable after and above a reference element: its start is linked to
 * the reference's end and its bottom to the reference's top, each with a −4 dp margin that draws
 * it toward that corner.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ReferenceOffsetConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val offset = (-4).dp
        scope.start.linkTo(reference.end, offset)
        scope.bottom.linkTo(reference.top, offset)
        scope.height = Dimension.wrapContent
        scope.width = Dimension.wrapContent
    }
}
