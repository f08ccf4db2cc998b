/*
 * Places a wrap-content item 5 dp below a reference, centred on one vertical anchor held in a Ref.
 */
package app.haircolor

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Ref

internal class ConstrainRefLambda(
    private val anchorRef : Ref.ObjectRef<VerticalAnchor>,
    private val reference : ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            // Start and end link to the same anchor, so the item is centred on that line; the
            // Ref's element is read at each invoke, so whatever it holds then is used.
            start.linkTo(anchorRef.element)
            top.linkTo(reference.bottom, margin = 5.dp)
            end.linkTo(anchorRef.element)
            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }
    }
}
