/*
 * Aligns a composable horizontally with the reference's start and end edges. Its top sits 20 dp
 * below the reference's top, and it has no bottom link.
 */
package app.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FillReferenceConstraints(
    val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(reference.start)
        scope.end.linkTo(reference.end)
        scope.top.linkTo(reference.top, 20.dp)
    }
}
