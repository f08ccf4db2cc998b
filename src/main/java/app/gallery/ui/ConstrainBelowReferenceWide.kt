/*
 * Supplies a ConstraintLayout constraint block, called on a ConstrainScope, that places an element
 * below a reference element and horizontally between two vertical anchors, with both dimensions
 * wrapping content. It differs from the other below-reference blocks only in its larger top
 * margin, which gives a wider vertical gap.
 */
package app.gallery.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBelowReferenceWide(
  private val counterLabel: ConstrainedLayoutReference,
  private val constrainStart: ConstraintLayoutBaseScope.VerticalAnchor,
  private val constrainEnd: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
  override fun invoke(counterRef: ConstrainScope) {
    val top = counterRef.top
    val component1: ConstrainedLayoutReference = counterLabel


    // A 15dp margin, compared with 5dp in the other below-reference blocks.
    top.linkTo(component1.bottom, margin = 15.dp)
    val start = counterRef.start
    val component2: ConstraintLayoutBaseScope.VerticalAnchor = constrainStart

    start.linkTo(component2, margin = 0.dp)
    val end = counterRef.end
    val component3: ConstraintLayoutBaseScope.VerticalAnchor = constrainEnd

    end.linkTo(component3, margin = 0.dp)
    // Both horizontal sides are linked, so a wrapContent width centres the element between
    // constrainStart and constrainEnd.
    counterRef.width = Dimension.wrapContent
    counterRef.height = Dimension.wrapContent
  }
}
