/*
 * Constraint block that links a child to all four parent edges and stretches it to fill the space
 * between them.
 */
package app.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillParentConstraintsWithDimension : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)

            // Without these two lines, the edge links would only position the child and would not
            // resize it.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
