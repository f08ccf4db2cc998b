/*
 * Lays out the subscriptions page. The page fills the parent, the dots are constrained below a
 * guideline at 45% of the height, and the close button's constraint receives a fixed 15 dp value.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope

public object SusPageConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val susScreenSubscriptionsPage = scope.createRefFor("susScreenSubscriptionsPage")
        val dots = scope.createRefFor("dots")
        val closeButton = scope.createRefFor("closeButton")
        val topGuide = scope.createGuidelineFromTop(0.45f)
        scope.constrain(susScreenSubscriptionsPage, FillParentConstraints2)
        scope.constrain(dots, BelowAnchorFillConstraints(topGuide))
        scope.constrain(closeButton, SizedSquareConstraints(15.dp))
    }
}
