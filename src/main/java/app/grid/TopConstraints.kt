/*
 * A constraint lambda that pins an element to the parent's top, start and end at full parent
 * width, with LayoutDefaults.TopBarHeight as its preferred height.
 */
package app.grid

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.ui.LayoutDefaults

object TopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.matchParent
        scope.height =
            Dimension.preferredValue(LayoutDefaults.TopBarHeight)
    }
}
