package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class LinkedBottomConstraints(
    val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Chain to reference start
        start.linkTo(reference.start)

        // Align tops with reference
        top.linkTo(reference.top)

        // Align bottoms with reference
        bottom.linkTo(reference.bottom)

        // Match parent end
        end.linkTo(parent.end)

        // Start links to the reference and end to the parent, so the item is centered between the
        // reference's start and the parent's end.
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
