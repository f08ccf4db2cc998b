/*
 * Places a content-sized item 5 dp in from the parent's start, vertically centred because its top
 * and bottom both link to the parent's edges.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object StartAlignConstraintLambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, margin = 5.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
