/*
 * Constraint block that links all four edges of a child to the matching edges of another
 * reference, while the child keeps its own wrapped size.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainToReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Because both opposing pairs of edges are linked, the child is centred over the
        // reference, using the default bias.
        scope.top.linkTo(reference.top)
        scope.start.linkTo(reference.start)
        scope.end.linkTo(reference.end)
        scope.bottom.linkTo(reference.bottom)
        // Size setup done by a shared helper
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
