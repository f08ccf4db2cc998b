/*
 * Lays out the reward notification popup used by NotificationPopup. It has no header, and the
 * points element is placed from the text and a vertical guideline halfway across.
 */
package app.navigation

import androidx.constraintlayout.compose.ConstraintSetScope

object NotificationConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        with(scope) {
            val background = createRefFor("background")
            val konfetti = createRefFor("konfetti")
            val closeDialog = createRefFor("close_button")
            val textDesc = createRefFor("text")
            val susPoints = createRefFor("sus_points")
            // The guideline sits at 50% of the width from the start edge, for example 150 px in a
            // 300 px wide layout.
            val midPoint = createGuidelineFromStart(0.5f)
            constrain(background, FillParentConstraints)
            constrain(konfetti,FillParentConstraintsWithDimension)
            constrain(textDesc,PercentWidthConstraints(closeDialog))
            constrain(susPoints,AnchorToReferenceConstraints(textDesc,midPoint))
            constrain(closeDialog,BottomBarConstraints)
        }
    }
}
