/*
 * Builds a constraint set for the layout ids options_column and confirm_button. The column is
 * constrained against the button's reference, and the button is placed by FillParentConstraints.
 */
package app.gallery.ui

import androidx.constraintlayout.compose.ConstraintSetScope

object ConstraintSetLayout : (ConstraintSetScope) -> Unit {
  override fun invoke(scope: ConstraintSetScope) {
    val optionsColumn = scope.createRefFor("options_column")
    val confirmButton = scope.createRefFor("confirm_button")
    scope.constrain(optionsColumn, ConstrainTopToReference(confirmButton))
    scope.constrain(confirmButton, FillParentConstraints)
  }
}
