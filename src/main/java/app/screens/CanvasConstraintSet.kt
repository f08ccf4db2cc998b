/*
 * Constraint set that places five children, matched by layout id, against guidelines: one 70% down
 * the parent and two inset 5% from start and end. Both carousels get only a top link to the 70%
 * line, while the three canvas elements link to each other and to the side guidelines.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

private object CanvasConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val carouselOfEnhancementAdvertising = scope.createRefFor("carouselOfEnhancementAdvertising")
        val canvasMainText = scope.createRefFor("canvasMainText")
        val canvasAdditionalText = scope.createRefFor("canvasAdditionalText")
        val canvasTryButton = scope.createRefFor("canvasTryButton")
        val carouselOfEnhancementOffers = scope.createRefFor("carouselOfEnhancementOffers")
        val topGuideline = scope.createGuidelineFromTop(0.7f)
        val startGuideline = scope.createGuidelineFromStart(0.05f)
        val endGuideline = scope.createGuidelineFromEnd(0.05f)
        scope.constrain(carouselOfEnhancementAdvertising) {
            top.linkTo(topGuideline)
        }
        scope.constrain(canvasMainText) {
            top.linkTo(canvasAdditionalText.bottom)
            start.linkTo(startGuideline)
        }
        scope.constrain(canvasAdditionalText) {
            top.linkTo(topGuideline)
            start.linkTo(startGuideline)
            bottom.linkTo(canvasTryButton.top)
        }
        scope.constrain(canvasTryButton) {
            top.linkTo(canvasMainText.bottom)
            start.linkTo(canvasAdditionalText.start)
            end.linkTo(endGuideline)
        }
        scope.constrain(carouselOfEnhancementOffers) {
            top.linkTo(topGuideline)
        }
    }
}
