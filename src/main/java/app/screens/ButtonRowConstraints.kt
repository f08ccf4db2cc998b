/*
 * Supplies a reusable ConstrainScope lambda that a ConstraintLayout child can pass to constrainAs
 * to lay out a button row.
 */
package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

// Размещает элемент над bottomAnchor, между startAnchor и началом targetRef.
class ButtonRowConstraints(
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val targetRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(bottomAnchor, margin = 5.dp)
            start.linkTo(startAnchor)
            end.linkTo(targetRef.start, margin = 5.dp)
            // fillToConstraints makes the width span the gap from startAnchor to 5 dp before
            // targetRef's start, so the element resizes as targetRef moves; height follows the
            // content.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
