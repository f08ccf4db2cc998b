package app.gallery.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Aligns the top with [reference] and the end with the parent's end (5dp margin),
 * then applies the shared dimension helper.
 */
class AlignToReferenceConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(reference.top)
            end.linkTo(parent.end, margin = 5.dp)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
