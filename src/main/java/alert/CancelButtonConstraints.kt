package alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Used for AlertDialogConstraintSet
public val CancelButtonConstraints: (ConstrainScope) -> Unit = { scope ->
    scope.start.linkTo(scope.parent.start)
    scope.width = Dimension.percent(0.5f)
    scope.bottom.linkTo(scope.parent.bottom)
    scope.height = Dimension.percent(0.15f)
}
