/*
 * Places the sus screen icon and its points badge by the two layout ids BottomIcon assigns,
 * constraining the icon with ParentBoundsConstraintLambda and the badge with
 * OffsetFromReferenceConstraintLambda built from the icon's ref.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope

/** Constraints of the sus screen icon and its points badge. */
object SusScreenConstraints : (ConstraintSetScope) -> Unit { override fun invoke(scope: ConstraintSetScope) {

    val susImage = scope.createRefFor("bottom_navigation_sus_image")
    val susPoints = scope.createRefFor("bottom_navigation_sus_points")

    scope.constrain(
        susImage,
        ParentBoundsConstraintLambda)
    scope.constrain(
        susPoints,
        OffsetFromReferenceConstraintLambda(susImage)
    )  }
}
