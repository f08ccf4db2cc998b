package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Places an element 55dp tall between two vertical guidelines and 15dp above styleNameText. Its
 * top is not linked, so its position comes from the bottom link and the fixed height.
 */
internal class ImageConstraints(
    private val styleNameText: ConstrainedLayoutReference,
    private val leftGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
    private val rightGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Link element between the left and right guidelines
            start.linkTo(leftGuideline)
            // fillToConstraints gives the width, so the element spans exactly the gap between the
            // guidelines whatever its content.
            end.linkTo(rightGuideline)

            // Position element above the style name text with a 15dp margin
            bottom.linkTo(styleNameText.top, margin = 15.dp)

            // Set width to fill available constraints
            width = Dimension.fillToConstraints

            // Set fixed height of 55dp
            height = Dimension.value(55.dp)
        }
    }
}
