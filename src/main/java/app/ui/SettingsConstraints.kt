/*
 * Places the settings icon and its dot. Refs are created for the two layout ids BottomIcon
 * assigns; the icon is given ParentBoundsConstraint and the dot ReferenceOffsetConstraint built
 * from the icon's ref.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope

/** Constraints of the settings icon and its dot. */
object SettingsConstraints : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val susImage = scope.createRefFor("bottom_navigation_sus_image")
        val susPoints = scope.createRefFor("bottom_navigation_sus_points")

        scope.constrain(
            ref = susImage,
            constrainBlock = ParentBoundsConstraint
        )
        scope.constrain(
            ref = susPoints,
            constrainBlock = ReferenceOffsetConstraint(susImage)
        )
    }
}
