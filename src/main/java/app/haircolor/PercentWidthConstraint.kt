/*
 * Supplies a ConstraintLayout constraint block placing a composable between the reference's end
 * and the parent's end.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PercentWidthConstraint(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      start.linkTo(reference.end)
      end.linkTo(parent.end)
      // The width is a tenth of the parent's.
      width = Dimension.percent(0.1f)
    }
  }
}
