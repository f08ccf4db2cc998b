package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope

object ReviewConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        // These ids must equal the layoutId strings on the composables; an id with no match leaves
        // that composable unconstrained.
        val backButton = scope.createRefFor("back_button") // Create a ref for back button
        val middleText = scope.createRefFor("middle_text") // Create a ref for the middle text
        val additionalButtons =
            scope.createRefFor("additional_buttons") // Create a ref for additional buttons
        // A float places the guideline at that fraction of the parent width from the end: 0.1f on
        // a 400 px parent sits at 360 px.
        val guidelineEnd = scope.createGuidelineFromEnd(0.1f) // Create a guideline from end
        val guidelineStart = scope.createGuidelineFromStart(0.1f) // Create a guideline from start
        // At 0.07f this guideline sits before the 0.1f start guideline: 28 px versus 40 px on a
        // 400 px parent.
        val backButtonGuideline = scope.createGuidelineFromStart(0.07f) // Create a guideline for the back button

        // Then constrain back button
        scope.constrain(
            backButton,
            ConstrainToStartAnchor(
                anchor = backButtonGuideline // Set anchor to the 7% guideline
            )
        )

        // Then constrain middle text
        scope.constrain(
            middleText,
            ConstrainBetweenAnchors(
                startAnchor = guidelineStart,
                endAnchor = guidelineEnd
            )
        )

        // Then constrain additional buttons
        scope.constrain(
            additionalButtons,
            ConstrainFillToStart(
                anchor = guidelineEnd
            )
        )
    }
}
