/*
 * Lays out the new-feature popup: NewFeaturePopup wraps this function object in a ConstraintSet,
 * and each string id binds a reference to the child laid out with that id.
 */
package app.navigation

import androidx.constraintlayout.compose.ConstraintSetScope

object NewFeatureConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        with(scope) {
            val header = createRefFor("header")
            val background = createRefFor("background")
            val konfetti = createRefFor("konfetti")
            val closeDialog = createRefFor("close_button")
            val textDesc = createRefFor("text")
            constrain(background, FillParentConstraintsPlain)
            // The header's constraints are derived from the background reference.
            constrain(header,FillReferenceConstraints(background))
            constrain(konfetti,FillParentConstraints2)
            constrain(textDesc,TopBottomConstraint(header,closeDialog))
            constrain(closeDialog, FullWidthConstraint)
        }
    }
}
