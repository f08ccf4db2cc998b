/*
 * Lays out a list item around a guideline at half the parent height. The icon and the arrow are
 * anchored to that guideline alone. The name also takes the icon as an anchor, and the bonus text
 * takes the name as an anchor.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

public object ItemConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val imageIcon = scope.createRefFor("imageIcon")
        val textName = scope.createRefFor("textName")
        val textSusPointsBonus = scope.createRefFor("textSusPointsBonus")
        val arrowImage = scope.createRefFor("arrowImage")
        val centralHorizontalGuideLine = scope.createGuidelineFromTop(0.5f)
        scope.constrain(imageIcon, StartOffsetConstraints(centralHorizontalGuideLine))
        scope.constrain(textName, EndOffsetConstraints(imageIcon, centralHorizontalGuideLine))
        scope.constrain(textSusPointsBonus, TopAnchorConstraintLambda(textName, centralHorizontalGuideLine))
        scope.constrain(arrowImage, TopBottomAnchorConstraintLambda(centralHorizontalGuideLine))
    }
}
