package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class WrapHeightConstraints(
    private val anchorReference: ConstrainedLayoutReference
) {
    /**
     * With top and bottom both linked and wrapContent height, the content is centred between the
     * anchor's bottom and the parent's bottom.
     */
    operator fun invoke(): ConstrainScope.() -> Unit {
        return {
            top.linkTo(anchorReference.bottom) // Position below the anchor
            bottom.linkTo(parent.bottom)       // Anchor at the bottom of the parent
            start.linkTo(parent.start)         // Align to the start of the parent
            end.linkTo(parent.end)             // Align to the end of the parent
            height = Dimension.wrapContent     // Wrap height to the content
        }
    }
}
