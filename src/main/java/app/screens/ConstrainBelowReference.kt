/*
 * A constraint block that places a composable below a reference and above the parent's bottom,
 * spanning the parent's width. Height is left unset here, unlike ConstrainBelowAnchor, which fills
 * the gap.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowReference(private val bottomReference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(bottomReference.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
