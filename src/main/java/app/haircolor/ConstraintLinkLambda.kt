/*
 * Places a ConstraintLayout item to the right of one anchor, left of another and above a third,
 * with its top pinned to the parent's top.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintLinkLambda(
    private val startAnchor: ConstrainedLayoutReference,
    private val endAnchor: ConstrainedLayoutReference,
    private val bottomAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(startAnchor.end)
            end.linkTo(endAnchor.start)
            top.linkTo(parent.top)
            bottom.linkTo(bottomAnchor.top)
            // With wrapContent and links on both sides, the item keeps its own width. The default
            // bias centres it between the two anchors.
            width = Dimension.wrapContent
        }
    }
}
