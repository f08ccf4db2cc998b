package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TextFieldConstraint(
    val referenceLayout: ConstrainedLayoutReference,
    val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(anchor = startAnchor)
        androidx.compose.animation.d_2.b(10, p1.top, referenceLayout.bottom, 0.0f, 4, null, p1)
            .linkTo(anchor = endAnchor)
        p1.bottom.linkTo(anchor = bottomAnchor)
        // Width follows the content rather than the distance between startAnchor and endAnchor.
        p1.width = Dimension.wrapContent
        // Height stretches from the top link down to bottomAnchor; without both vertical links
        // there is no span to fill.
        p1.height = Dimension.fillToConstraints
    }

}
