/*
 * Places an element between two vertical anchors, starting 10 dp below a reference layout and
 * stretching down to a horizontal anchor.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TextFieldConstraint(
    val referenceLayout: ConstrainedLayoutReference,
    val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(anchor = startAnchor)
        p1.top.linkTo(anchor = referenceLayout.bottom, margin = 10.dp)
        p1.end.linkTo(anchor = endAnchor)
        p1.bottom.linkTo(anchor = bottomAnchor)
        // wrapContent keeps the element's own width, so it is centered between the start and end
        // anchors; fillToConstraints makes the height span from 10 dp under the reference down to
        // the bottom anchor.
        p1.width = Dimension.wrapContent
        p1.height = Dimension.fillToConstraints
    }

}
