/*
 * Aligns a wrap-content element's start with a text reference's start and anchors its top to a
 * cancel button's bottom edge.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class LinkToReferenceConstraints(
    private val textReference: ConstrainedLayoutReference,
    private val cancelButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(textReference.start)
            // The margin of -5 dp is passed as given, aiming the top 5 dp above the button's
            // bottom edge.
            top.linkTo(cancelButton.bottom, margin = (-5).dp)
            width = Dimension.wrapContent
        }
    }
}
