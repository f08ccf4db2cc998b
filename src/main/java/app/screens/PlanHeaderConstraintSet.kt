/*
 * Builds the plan header layout. The background image fills the parent. The logo, pro symbol, plan
 * name and days-left text are placed against guidelines 5% in from each side and horizontal
 * guidelines at 15% and 45% of the height.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

public object PlanHeaderConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val imageBackground = scope.createRefFor("imageBackground")
        val logo = scope.createRefFor("logo")
        val proSymbol = scope.createRefFor("proSymbol")
        val planName = scope.createRefFor("planName")
        val daysLeft = scope.createRefFor("daysLeft")
        val startVerticalGuideLine = scope.createGuidelineFromStart(0.05f)
        val endVerticalGuideLine = scope.createGuidelineFromEnd(0.05f)
        val centralHorizontalGuideLine = scope.createGuidelineFromTop(0.45f)
        val topGuideLine = scope.createGuidelineFromTop(0.15f)
        scope.constrain(imageBackground, FillParentConstraint)
        scope.constrain(logo, StartTopAnchorConstraints(startVerticalGuideLine, topGuideLine))
        scope.constrain(proSymbol, PercentWidthConstraints2(endVerticalGuideLine, topGuideLine))
        scope.constrain(planName, StartTopConstraintLambda(startVerticalGuideLine, centralHorizontalGuideLine))
        // The days-left text is constrained against the plan name reference instead of a
        // horizontal guideline, so its vertical position depends on where the plan name is placed.
        scope.constrain(daysLeft, BelowReferenceConstraintLambda(planName, startVerticalGuideLine))
    }
}
