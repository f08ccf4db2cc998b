/*
 * Places an element 10dp below a reference's bottom edge with its start on a given vertical
 * anchor, sized to its content. It does this as a constraint block that can be passed wherever a
 * (ConstrainScope) -> Unit is expected.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class BelowReferenceConstraintLambda(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(reference.bottom, 10.dp)
            start.linkTo(anchor)
            width = Dimension.Companion.wrapContent
            height = Dimension.Companion.wrapContent
        }
    }
}
