/*
 * Supplies a ConstraintLayout constraint block for a title that starts at a given vertical anchor
 * and stretches up to the start edge of loveLabel. It sits 7dp below the parent's top. Its width
 * is derived from those two links and its height from its content.
 */
package app.gallery.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainTitleLayout(
  private val loveLabel: ConstrainedLayoutReference,
  private val constrainStart: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
  override fun invoke(counterRef: ConstrainScope) {
    val start = counterRef.start
    val component3: ConstraintLayoutBaseScope.VerticalAnchor = constrainStart

    start.linkTo(component3, margin = 0.dp)
    val end = counterRef.end
    val component2: ConstrainedLayoutReference = loveLabel


    // Linking the end to loveLabel's start keeps the title from running underneath that label.
    end.linkTo(component2.start, margin = 0.dp)
    val top = counterRef.top
    val parent =
      counterRef.parent

    top.linkTo(parent.top, margin = 7.dp)
    // fillToConstraints makes the width equal to the space between constrainStart and loveLabel's
    // start, so longer text must wrap or shrink inside it.
    counterRef.width = Dimension.fillToConstraints
    counterRef.height = Dimension.wrapContent
  }
}
