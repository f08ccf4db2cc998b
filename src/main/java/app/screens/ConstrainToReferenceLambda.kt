/*
 * Places a composable 15.dp after the end edge of anchor, aligned with its top, with a width that
 * wraps its content.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToReferenceLambda(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The trailing 0.dp is the margin applied when anchor is gone.
        scope.start.linkTo(anchor.end, 15.dp, 0.dp)
        scope.top.linkTo(anchor.top, 0.dp, 0.dp)
        scope.width = Dimension.wrapContent
    }
}
