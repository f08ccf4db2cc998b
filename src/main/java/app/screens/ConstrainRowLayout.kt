/*
 * A constraint block that centres a wrapped element vertically on a reference element and puts its
 * end 5 dp inside the reference's end edge.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainRowLayout(private val anchorReference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(anchorReference.top)
        // There is no start link, so this end link alone sets the horizontal position.
        it.end.linkTo(anchorReference.end, margin = 5.dp)
        it.bottom.linkTo(anchorReference.bottom)
        it.width = Dimension.wrapContent
        it.height = Dimension.wrapContent
    }
}
