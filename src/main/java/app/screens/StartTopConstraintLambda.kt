/*
 * Pins an element's start and top to the given anchors with no margin, sized to its content.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class StartTopConstraintLambda(private val start: ConstraintLayoutBaseScope.VerticalAnchor, private val top: ConstraintLayoutBaseScope.HorizontalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope:ConstrainScope) {
        scope.apply {
            // Bare start and top inside apply mean the scope's anchors, hence the labeled this to
            // reach the fields.
            start.linkTo(this@StartTopConstraintLambda.start)
            top.linkTo(this@StartTopConstraintLambda.top)
            width = Dimension.Companion.wrapContent
            height = Dimension.Companion.wrapContent
        }
    }
}
