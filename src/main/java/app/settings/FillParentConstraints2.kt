package app.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.ui.LayoutDefaults

/**
 * The height is a preferred value, so it can be resolved smaller when the parent is shorter.
 */
val FillParentConstraints2: ConstrainScope.() -> Unit = { // Pin to the parent's top, full width, preferred top bar height
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.matchParent
    height = Dimension.preferredValue(LayoutDefaults.TopBarHeight)
}
