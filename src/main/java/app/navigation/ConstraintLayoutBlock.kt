/*
 * Places one child of a Compose ConstraintLayout. It sits 20dp from the parent's start, its top
 * 40dp below startReference's top and its bottom at topReference's top, with a width of 90% of the
 * parent and a height that wraps its content.
 */
package app.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class ConstraintLayoutBlock(private val startReference: ConstrainedLayoutReference, private val topReference: ConstrainedLayoutReference)
    : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, 20.dp)
        constrainScope.top.linkTo(startReference.top, 40.dp)
        // With both top and bottom linked and a wrapped height, ConstraintLayout centres the child
        // between the two anchors by default instead of stretching it.
        constrainScope.bottom.linkTo(topReference.top)
        constrainScope.width = Dimension.percent(0.9f)
        constrainScope.height = Dimension.wrapContent
    }

}
