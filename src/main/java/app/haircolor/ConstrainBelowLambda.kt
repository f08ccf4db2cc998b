package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowLambda(
    private val sliderBottom: ConstrainedLayoutReference,
    private val sliderTop: ConstrainedLayoutReference

) {
    /**
     * fillToConstraints needs both vertical links, so the height spans from sliderBottom's bottom
     * edge to sliderTop's top edge.
     */
    operator fun invoke(): ConstrainScope.() -> Unit {
        return {
            top.linkTo(sliderBottom.bottom)   // Position below sliderBottom
            start.linkTo(parent.start)     // Start aligned with parent's start
            end.linkTo(parent.end)         // End aligned with parent's end
            bottom.linkTo(sliderTop.top) // Position above sliderTop
            height = Dimension.fillToConstraints // Occupy remaining space
        }
    }
}
