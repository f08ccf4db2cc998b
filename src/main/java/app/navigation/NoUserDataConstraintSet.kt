/*
 * Lays out the no-user-data popup for NoUserDataPopup. Unlike the new-feature layout it has no
 * confetti reference, and the background and close button use their own constraint objects.
 */
package app.navigation

import androidx.constraintlayout.compose.ConstraintSetScope

object NoUserDataConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        with(scope) {
            val header = createRefFor("header")
            val background = createRefFor("background")
            val closeDialog = createRefFor("close_button")
            val textDesc = createRefFor("text")

            constrain(background, FillParentConstraints3)
            constrain(header,FillReferenceConstraints(background))
            constrain(textDesc,TopBottomConstraint(header,closeDialog))
            constrain(closeDialog,FillWidthConstraint)
        }
    }
}
