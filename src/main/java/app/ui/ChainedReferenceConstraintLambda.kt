/*
 * Places an item directly below another reference with a 10 dp gap, stretched horizontally between
 * two vertical anchors; an instance can be passed wherever ConstraintLayout expects a
 * ConstrainScope block.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ChainedReferenceConstraintLambda(
    private val reference: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(startAnchor)
            top.linkTo(reference.bottom, margin = 10.dp)
            end.linkTo(endAnchor)
            // fillToConstraints makes the width span exactly from startAnchor to endAnchor, not
            // the content's own width, while the height still follows the content.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
