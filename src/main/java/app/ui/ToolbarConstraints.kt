/*
 * Places a toolbar's back button, middle text and right-hand buttons by layout id, with guidelines
 * at 7% and 10% from the start and 32% from the end marking the boundaries between them.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSet

val ToolbarConstraints = ConstraintSet {
    val backButton = createRefFor("back_button")
    val middleText = createRefFor("middle_text")
    val rightButtons = createRefFor("additional_buttons")
    val rgb = createGuidelineFromEnd(0.32f)
    val lgb = createGuidelineFromStart(0.1f)
    val lva = createGuidelineFromStart(0.07f)

    constrain(backButton) {
        ConstrainToStartAnchor(lva).invoke(this)
    }

    constrain(middleText) {
        ConstrainBetweenAnchors(lgb, rgb).invoke(this)
    }

    constrain(rightButtons) {
        AnchorStartConstraint(rgb).invoke(this)
    }
}
