/*
 * Builds the ConstraintSet for a header with a back button, a middle text and a button container,
 * each found by its layoutId string. Three guidelines split the width, and each reference is
 * constrained against them.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope

private object HeaderConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        with(scope) {
            val backButton = createRefFor("back_button")
            val middleTextRef = createRefFor("middle_text")
            val additionalButtons = createRefFor("additional_buttons")

            // Guideline for the additional buttons container - 22% from end
            val additionalStartGuideline = createGuidelineFromEnd(0.22f)
            // On a 400.dp-wide header, the guidelines fall at 28.dp for the back icon, 40.dp for
            // the text and 312.dp for the buttons.
            val middleTextStartGuideline = createGuidelineFromStart(0.1f)
            val backIconStartGuideline = createGuidelineFromStart(0.07f)

            constrain(backButton, ConstrainToStartAnchor(backIconStartGuideline))
            constrain(middleTextRef, MiddleTextConstraint(middleTextStartGuideline, additionalStartGuideline))
            constrain(additionalButtons, ConstrainFillToStart(additionalStartGuideline))
        }
    }
}
