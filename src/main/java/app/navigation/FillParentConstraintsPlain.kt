/*
 * Constraint block that links a child's start, top, end and bottom to the same parent edges,
 * without setting any dimension.
 */
package app.navigation

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraintsPlain : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
