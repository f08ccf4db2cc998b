package app.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.ui.LayoutDefaults

/**
 * Pins the element to the top of the parent at full width with the top bar height.
 */
internal object FillParentConstraints3 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            // Only the top is linked vertically; the preferred height can shrink if the parent has
            // less room.
            width = Dimension.matchParent
            height = Dimension.preferredValue(LayoutDefaults.TopBarHeight)
        }
    }
}
