/*
 * Places a wrap-content element 10 dp after a text reference's end, with its top held 5 dp below
 * the text's top and its bottom 5 dp above the text's bottom.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class EndAndBottomConstraints(
    private val textReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(textReference.end, margin = 10.dp)
            top.linkTo(textReference.top, margin = 5.dp)
            bottom.linkTo(textReference.bottom, margin = 5.dp)
            // With wrap-content width, the start link alone fixes the horizontal position.
            width = Dimension.wrapContent
        }
    }
}
