/*
 * Constraint set for a three-part header, placing composables tagged back_button, middle_text and
 * additional_buttons inside the parent. The back button is centered between parent start and a
 * guideline 7% in, the middle text is centered across the whole parent, and the extra buttons fill
 * the band from a guideline 22% before the end.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

object HeaderConstraintSet2 : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val backButton = scope.createRefFor("back_button")
        val middleText = scope.createRefFor("middle_text")
        val additionalButtons = scope.createRefFor("additional_buttons")
        // On a 400 px wide parent this guideline sits 88 px from the end, at 312 px.
        val endGuide = scope.createGuidelineFromEnd(0.22f)
        // created but not referenced by any constraint below
        scope.createGuidelineFromStart(0.1f)
        // A 400 px parent gives a 28 px slot, and the wrapContent button centers in it.
        val backButtonEndGuide = scope.createGuidelineFromStart(0.07f)

        // back_button
        scope.constrain(backButton) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(backButtonEndGuide)
            bottom.linkTo(parent.bottom)

            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }


        // middle_text
        scope.constrain(middleText) {
            // Linked to both parent edges with wrapContent, so the text stays centered.
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)

            height = Dimension.wrapContent
            width = Dimension.wrapContent
        }

        scope.constrain(additionalButtons) {
            start.linkTo(endGuide)
            top.linkTo(parent.top)

            bottom.linkTo(parent.bottom)

            end.linkTo(parent.end)

            // In the 400 px example this fills an 88 px wide, full height band.
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
