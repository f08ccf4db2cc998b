/*
 * Builds the subscriptions screen layout from seven layout-id references and percentage
 * guidelines. The sliding images are bounded by the parent and the 30% line. The offer texts,
 * slider dots, offer cards and buy button are each placed between side guidelines 4% in from each
 * edge. The cancel text is anchored to the buy button, and the offer cards take both the slider
 * dots and the buy button as anchors.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope

public object SubscriptionsConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val slidingImages = scope.createRefFor("slidingImages")
        val susSignSlider = scope.createRefFor("susSignSlider")
        val offerTexts = scope.createRefFor("offerTexts")
        val pagesSliderDots = scope.createRefFor("pagesSliderDots")
        val buyOfferButton = scope.createRefFor("buyOfferButton")
        val cancelSubscriptionText = scope.createRefFor("cancelSubscriptionText")
        val subscriptionOfferCards = scope.createRefFor("subscriptionOfferCards")
        val startVerticalGuideLine = scope.createGuidelineFromStart(0.04f)
        val endVerticalGuideLine = scope.createGuidelineFromEnd(0.04f)
        val upperHorizontalGuideLine = scope.createGuidelineFromTop(0.3f)
        val centralHorizontalGuideLine = scope.createGuidelineFromTop(0.45f)
        // This guideline is measured from the bottom, so on a 1000 px tall parent it lies at 800
        // px, 200 px above the bottom edge.
        val bottomGuideLine = scope.createGuidelineFromBottom(0.2f)
        scope.createGuidelineFromStart(0.25f)
        // This fixed 60 dp value is passed to the buy button's constraint together with both side
        // guidelines and the bottom guideline.
        val height = 60.dp
        scope.constrain(slidingImages, ParentBoundsToAnchor(upperHorizontalGuideLine))
        // The sign is anchored to the offer cards before their own constraints are declared. A
        // reference is just an id, so it can be used before its constraints appear.
        scope.constrain(susSignSlider, BelowReferenceConstraint(subscriptionOfferCards))
        scope.constrain(
            offerTexts,
            TextFieldConstraint(
                slidingImages,
                centralHorizontalGuideLine,
                startVerticalGuideLine,
                endVerticalGuideLine
            )
        )
        scope.constrain(
            pagesSliderDots,
            ConstrainBetweenAnchors(
                offerTexts,
                startVerticalGuideLine,
                endVerticalGuideLine
            )
        )
        scope.constrain(
            subscriptionOfferCards,
            ConstrainBelowAnchorLambda(
                startVerticalGuideLine,
                pagesSliderDots,
                endVerticalGuideLine,
                buyOfferButton
            )
        )
        scope.constrain(
            buyOfferButton,
            ConstrainFillBetweenLambda(
                startVerticalGuideLine,
                endVerticalGuideLine,
                bottomGuideLine,
                height
            )
        )
        scope.constrain(
            cancelSubscriptionText,
            BetweenAnchorsConstraints(
                buyOfferButton,
                startVerticalGuideLine,
                endVerticalGuideLine
            )
        )
    }
}
