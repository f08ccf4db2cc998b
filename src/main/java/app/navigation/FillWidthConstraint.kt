/*
 * Places an element in a Compose ConstraintLayout, pinned to the parent's bottom with no margin,
 * spanning from the parent's start to its end, and 60 dp tall.
 */
package app.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthConstraint: Function1<ConstrainScope, Unit>{
    override fun invoke(scope: ConstrainScope) = scope.run {
        scope.bottom.linkTo(scope.parent.bottom, margin = 0.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // fillToConstraints sizes the width to the gap between the start and end links above, so
        // the element is exactly as wide as the parent.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(60.dp)
    }
}
