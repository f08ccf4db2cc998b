/*
 * Builds the constraint set for the start onboarding screen. It creates one reference per string
 * ID, and each ID must match a layoutId used by the composables on that screen. It adds two
 * vertical guidelines inset from the start and end. Each reference is then handed to a constraint
 * helper, along with other references or the guidelines.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

/**
 * Implements the function type directly, so the object can be passed to ConstraintSet(...) as its
 * builder lambda.
 */
object OnboardingConstraints: (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val loaderRef = scope.createRefFor("onboarding_loader")
        val textRef = scope.createRefFor("onboarding_text")
        val buttonBodyRef = scope.createRefFor("onboarding_button_body")
        val buttonTextRef = scope.createRefFor("onboarding_button_text")
        val buttonArrowRef = scope.createRefFor("onboarding_button_arrow")
        val policyTextRef = scope.createRefFor("onboarding_policy_text")
        // Guidelines sit at a fraction of parent width, so 0.05 on a 360 dp wide screen places
        // each one 18 dp in from its edge.
        val startGuideline = scope.createGuidelineFromStart(0.05f)
        val endGuideline = scope.createGuidelineFromEnd(0.05f)
        scope.constrain(loaderRef, AnchoredBoxConstraints(textRef, startGuideline, endGuideline))
        scope.constrain(textRef, FillWidthWrapHeightConstraints(buttonBodyRef, startGuideline, endGuideline))
        scope.constrain(buttonBodyRef, ImageConstraints(policyTextRef, startGuideline, endGuideline))
        // The button text and arrow are constrained against the button body reference rather than
        // the guidelines, so they follow wherever the body lands.
        scope.constrain(buttonTextRef, MatchReferenceConstraintLambda(buttonBodyRef))
        scope.constrain(buttonArrowRef, ConstrainRowLayout(buttonBodyRef))
        scope.constrain(policyTextRef, ConstrainStartEndAnchors(startGuideline, endGuideline))
    }
}
