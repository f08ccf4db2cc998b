/*
 * Centers the title horizontally at its own width, anchored to the parent's top. Its bottom is
 * linked to the help text's top, and its height wraps the content.
 */
package alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

public fun TitleConstraints(
    helpReference: ConstrainedLayoutReference
): (ConstrainScope) -> Unit = { scope ->
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.width = Dimension.wrapContent
    scope.top.linkTo(scope.parent.top)
    scope.bottom.linkTo(helpReference.top)
    scope.height = Dimension.wrapContent
}
