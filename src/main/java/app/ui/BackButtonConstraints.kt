/*
 * Supplies a ConstraintLayout constraint block: "back_button" starts at a guideline 5% in from the
 * start, and "middle_text" spans guidelines 10% in from each edge.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope

object BackButtonConstraints : (ConstraintSetScope) -> Unit by { constraintSet: ConstraintSetScope ->
    with(constraintSet) {
        val buttonRef = createRefFor("back_button")
        val middleTextRef = createRefFor("middle_text")
        val buttonGuideline = createGuidelineFromStart(0.05f)
        val (startGuideline, endGuideline) = createGuidelineFromStart(
            0.1f
        ) to createGuidelineFromEnd(0.1f)
        // Only the start edge is linked, so the button keeps its own width.
        constrain(buttonRef) { start.linkTo(buttonGuideline) }
        constrain(middleTextRef) { start.linkTo(startGuideline); end.linkTo(endGuideline) }
    }
}
