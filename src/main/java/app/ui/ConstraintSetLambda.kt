/*
 * Builds a constraint set for the items tagged "middle_text" and "additional_buttons", splitting
 * the parent into columns with two guidelines placed 32% in from each side.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

object ConstraintSetLambda : (ConstraintSetScope) -> Unit {
    override fun invoke(constraintSetScope: ConstraintSetScope) {
        with(constraintSetScope) {
            val firstLayout = createRefFor("middle_text")
            val secondLayout = createRefFor("additional_buttons")

            val startGuideline = createGuidelineFromStart(0.32f)
            val endGuideline = createGuidelineFromEnd(0.32f)

            // Both horizontal edges link to the guidelines and both vertical edges to the parent
            // while the size wraps content, so the text sits centred in the middle column.
            constrain(firstLayout) {
                start.linkTo(startGuideline)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(endGuideline)
                height = Dimension.wrapContent
                width = Dimension.wrapContent
            }
            constrain(secondLayout) {
                start.linkTo(endGuideline)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)

                // The buttons fill everything from the end guideline to the parent's end, over the
                // full parent height.
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            }
        }
    }
}
