/*
 * Constrains an element to match the reference's start and end, with its bottom 50dp above the
 * reference's top. Height wraps the content and width spans the reference.
 */
package app.settings

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class HeaderConstraints(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(reference.start)
        scope.end.linkTo(reference.end)
        scope.bottom.linkTo(reference.top, margin = 50.dp)
        scope.height = Dimension.wrapContent
        scope.width = Dimension.fillToConstraints
    }
}
