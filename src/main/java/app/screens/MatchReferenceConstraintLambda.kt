/*
 * Pins all four edges of an element to the matching edges of one reference, so an element sized to
 * its content ends up centered on that reference's bounds.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MatchReferenceConstraintLambda(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(reference.start)
            top.linkTo(reference.top)
            end.linkTo(reference.end)
            bottom.linkTo(reference.bottom)
            width = Dimension.Companion.wrapContent
            height = Dimension.Companion.wrapContent
        }
    }
}
