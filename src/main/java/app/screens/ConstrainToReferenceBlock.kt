package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Anchors to the start of the given reference, overlapping its bottom edge by 10.dp.
class ConstrainToReferenceBlock(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(reference.start)
        // The negative margin puts this top 10.dp above reference.bottom, so it overlaps the
        // reference instead of sitting below it.
        scope.top.linkTo(reference.bottom, margin = -10.dp)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
