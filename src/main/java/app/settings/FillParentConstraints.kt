/*
 * Pins a composable to the parent's top edge at full width. Its preferred height is the top bar
 * height from LayoutDefaults.
 */
package app.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.ui.LayoutDefaults

object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
        p1.width = Dimension.matchParent
        // No bottom link is set, so the height comes from this preferred value rather than from
        // constraints.
        p1.height = Dimension.preferredValue(LayoutDefaults.TopBarHeight)
    }
}
