package app.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class PercentWidthConstraints2(private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
                                        private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor
    ) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) = with(ref) {
        end.linkTo(endAnchor)
        top.linkTo(topAnchor)
/*
Explicitly describes the size of a dimension using a percentage of parent size. Number between 0 and 1.
*/
        width = Dimension.percent(0.2f)
        // Width follows the parent, so 400dp wide gives 80dp, while height stays 30dp; end and top
        // alone pin the corner.
        height = Dimension.value(30.dp)
    }
}
