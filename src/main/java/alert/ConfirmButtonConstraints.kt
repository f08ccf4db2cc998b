/*
 * Pins the confirm button to the parent's bottom-right corner, half the width and 15% of the
 * height.
 */
package alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

public val ConfirmButtonConstraints: (ConstrainScope) -> Unit = { scope ->
    scope.end.linkTo(scope.parent.end)
    scope.width = Dimension.percent(0.5f)
    scope.bottom.linkTo(scope.parent.bottom)
    scope.height = Dimension.percent(0.15f)
}
