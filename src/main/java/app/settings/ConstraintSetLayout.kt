/*
 * Builds the constraint set for the graphic key screen as one shared function object. It makes
 * references for the header and the dot box by the layout ids the screen assigns. It places
 * guidelines 10% in from start, end and bottom and 40% down from top, and anchors the box to them.
 */
package app.settings

import androidx.constraintlayout.compose.ConstraintSetScope

class ConstraintSetLayout private constructor() : (ConstraintSetScope) -> Unit {
    companion object {
        val instance = ConstraintSetLayout()
    }

    override fun invoke(scope: ConstraintSetScope) {
        val graphic_key_password_header = scope.createRefFor("graphic_key_password_header")
        val graphic_key_password_box = scope.createRefFor("graphic_key_password_box")

        val guidelineStart = scope.createGuidelineFromStart(0.1f)
        val guidelineEnd = scope.createGuidelineFromEnd(0.1f)
        val guidelineTop = scope.createGuidelineFromTop(0.4f)
        val guidelineBottom = scope.createGuidelineFromBottom(0.1f)

        scope.constrain(graphic_key_password_header, FillParentConstraintsCopy)
        scope.constrain(graphic_key_password_box,
            AnchoredFillConstraints(guidelineTop, guidelineBottom, guidelineStart, guidelineEnd),
        )
    }
}
