/*
 * Places the subscription card between horizontal guidelines at 15% and 45% of the parent height
 * and between side guidelines 5% in from each edge. The button column uses the 45% line and the
 * same side guidelines. The close button's constraint receives only a fixed dp value.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope

public object SubscriptionCardConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        // This is an absolute dp value, not a fraction, so it does not scale with the parent as
        // the guidelines do.
        val h = 15.dp
        val susSubscriptionCard = scope.createRefFor("susSubscriptionCard")
        val lazyButtonsColumn = scope.createRefFor("lazyButtonsColumn")
        val closeButton = scope.createRefFor("closeButton")
        // On an 800 px tall parent the card's guidelines lie at 120 px and 360 px.
        val topGuideLine = scope.createGuidelineFromTop(0.15f)
        val centralHorizontalGuideLine = scope.createGuidelineFromTop(0.45f)
        val startVerticalGuideLine = scope.createGuidelineFromStart(0.05f)
        val endVerticalGuideLine = scope.createGuidelineFromEnd(0.05f)
        scope.constrain(
            susSubscriptionCard,
            FourAnchorConstraints(
                topGuideLine,
                centralHorizontalGuideLine,
                startVerticalGuideLine,
                endVerticalGuideLine
            )
        )
        scope.constrain(
            lazyButtonsColumn,
            EndAnchorConstraints(
                centralHorizontalGuideLine,
                startVerticalGuideLine,
                endVerticalGuideLine
            )
        )
        scope.constrain(
            closeButton,
            OffsetConstraints(h)
        )
    }
}
