/*
 * A constraint block that links all four edges to the matching edges of the reference and keeps
 * the size wrapped. The composable is centred over the reference and may be larger or smaller than
 * it.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class MatchReferenceConstraints(
    val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(reference.start)
        top.linkTo(reference.top)
        end.linkTo(reference.end)
        bottom.linkTo(reference.bottom)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
