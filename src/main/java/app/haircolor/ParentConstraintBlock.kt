/*
 * Constraint block that links a composable's top, start and end to its parent's, leaving the
 * bottom unlinked.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope

object ParentConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
