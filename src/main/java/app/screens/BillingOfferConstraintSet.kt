/*
 * Builds the billing offer screen layout. It looks up references by layout id, places guidelines
 * as fractions of the parent size, and passes each reference to a constraint function built from
 * those guidelines and from references constrained earlier. The elements form a top-to-bottom
 * chain: amount box, free points box, offer text, offer line, offer button, scroll zone, then its
 * text. Each later element is anchored to a guideline or to one of the elements before it.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

public object BillingOfferConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        // Each id string must equal the layoutId given to the matching composable for these
        // constraints to apply to it.
        val susPointsAmountBox = scope.createRefFor("susPointsAmountBox")
        val freeSusPointsBox = scope.createRefFor("freeSusPointsBox")
        val billingOfferText = scope.createRefFor("billingOfferText")
        val billingOfferLine = scope.createRefFor("billingOfferLine")
        val billingOfferButton = scope.createRefFor("billingOfferButton")
        // The local name differs from the id. Only the string "onboardingScrollZone" is matched
        // against layout ids.
        val scrollPermitZoneBottom = scope.createRefFor("onboardingScrollZone")
        val scrollPermitZoneBottomText = scope.createRefFor("onboardingScrollZoneText")
        // The fractions are of the parent width. On a 1000 px wide parent this pair sits at 200 px
        // and 800 px, and the 0.04 pair sits at 40 px and 960 px.
        val startLeftGuideLine = scope.createGuidelineFromStart(0.2f)
        val endRightGuideLine = scope.createGuidelineFromEnd(0.2f)
        val startLeftGuideLine2 = scope.createGuidelineFromStart(0.04f)
        val endRightGuideLine2 = scope.createGuidelineFromEnd(0.04f)
        // On a 1000 px tall parent the top guideline is at 130 px, the central one at 450 px and
        // the bottom one at 925 px.
        val topGuideLine = scope.createGuidelineFromTop(0.13f)
        val bottomGuideLine = scope.createGuidelineFromBottom(0.075f)
        val centralHorizontalGuideLine = scope.createGuidelineFromTop(0.45f)
        scope.constrain(
            susPointsAmountBox,
            AnchoredSideConstraint(topGuideLine, startLeftGuideLine, endRightGuideLine)
        )
        scope.constrain(
            freeSusPointsBox,
            CenteredStartConstraints(
                startLeftGuideLine2,
                susPointsAmountBox,
                endRightGuideLine2,
                centralHorizontalGuideLine
            )
        )
        scope.constrain(
            billingOfferText,
            CenteredEndConstraints(startLeftGuideLine2, centralHorizontalGuideLine, endRightGuideLine2)
        )
        scope.constrain(
            billingOfferLine,
            FillSizeConstraintLambda(startLeftGuideLine2, billingOfferText, endRightGuideLine2)
        )
        scope.constrain(
            billingOfferButton,
            MultiAnchorConstraintLambda(
                startLeftGuideLine2,
                billingOfferLine,
                endRightGuideLine2,
                bottomGuideLine
            )
        )
        scope.constrain(
            scrollPermitZoneBottom,
            ConstrainBelowAnchor2(bottomGuideLine)
        )
        scope.constrain(
            scrollPermitZoneBottomText,
            ConstrainToReference(
                scrollPermitZoneBottom
            )
        )
    }
}
