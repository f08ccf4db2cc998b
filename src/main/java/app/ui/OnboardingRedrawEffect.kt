/*
 * Builds a constraint set with references for the "additional_buttons" and "sus_logo" ids, applies
 * StartAlignConstraintLambda to the logo, and applies MatchParentConstraintLambda to the buttons
 * with a guideline set at 0.32 from the end.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope

object OnboardingRedrawEffect : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val additionalButtons = scope.createRefFor("additional_buttons")
        val susLogo = scope.createRefFor("sus_logo")
        val guideline = scope.createGuidelineFromEnd(0.32f)

        scope.constrain(susLogo, StartAlignConstraintLambda)
        scope.constrain(additionalButtons, MatchParentConstraintLambda(guideline))
    }
}
