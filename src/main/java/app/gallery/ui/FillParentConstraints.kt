/*
 * Pins an element to its parent's start, end and bottom, with its width stretched between start
 * and end. No top link is set.
 */
package app.gallery.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.bottom.linkTo(scope.parent.bottom)
    scope.width = Dimension.Companion.fillToConstraints
  }
}
