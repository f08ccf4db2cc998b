/*
 * Shared stateless constraint block that pins a wrap-width composable 10 dp from the parent's
 * start. Vertically it is centred between the parent's top and bottom with 5 dp insets.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentBoundsConstraintLambda : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = 5.dp)
            start.linkTo(parent.start, margin = 10.dp)
            bottom.linkTo(parent.bottom, margin = 5.dp)

            width = Dimension.wrapContent
        }
    }
}
