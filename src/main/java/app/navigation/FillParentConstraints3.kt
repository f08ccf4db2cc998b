/*
 * Links each of a composable's four edges to the matching parent edge, pinning it to the parent on
 * every side within a ConstraintLayout.
 */
package app.navigation

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraints3 : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val start = scope.start
        start.linkTo(scope.parent.start)
        val top = scope.top
        top.linkTo(scope.parent.top)
        val end = scope.end
        end.linkTo(scope.parent.end)
        val bottom = scope.bottom
        bottom.linkTo(scope.parent.bottom)
    }
}
