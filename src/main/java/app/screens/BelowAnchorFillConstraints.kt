package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class BelowAnchorFillConstraints(
    val anchor: HorizontalAnchor,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Chain to parent start
        start.linkTo(parent.start)

        // Chain below anchor
        top.linkTo(anchor)

        // Chain to parent end
        end.linkTo(parent.end)

        // Fill the width between constraints, fixed height
        width = Dimension.fillToConstraints
        // The height is fixed at 10dp, so no bottom link is needed.
        height = Dimension.value(10.dp)
    }
}
