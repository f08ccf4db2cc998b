/*
 * Gives a constraint block that places an element below the bottom edge of a given reference,
 * between given bottom, start and end anchors. Its width stretches across the start-to-end gap.
 * Because it is a function of ConstrainScope, an instance can be passed anywhere a constrain
 * lambda is expected.
 */
package app.gallery.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConfirmButtonConstraints(
  private val anchorRef: ConstrainedLayoutReference,
  private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
  private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
  private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(anchorRef.bottom)
    scope.bottom.linkTo(bottomAnchor)
    scope.start.linkTo(startAnchor)
    scope.end.linkTo(endAnchor)
    scope.width = Dimension.Companion.fillToConstraints
  }
}
