/*
 * Places a layout item in the band below topReference and above bottomReference, with 20 dp side
 * margins. Its width fills the space between the margins. Its height wraps its content, so an item
 * shorter than the band sits centred in it.
 */
package app.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TopBottomConstraint(
    val topReference: ConstrainedLayoutReference,
    val bottomReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start, margin = 20.dp)
        it.end.linkTo(it.parent.end, margin = 20.dp)
        it.top.linkTo(topReference.bottom, margin = 0.dp)
        it.bottom.linkTo(bottomReference.top)
        it.width = Dimension.fillToConstraints
        it.height = Dimension.wrapContent
    }
}
