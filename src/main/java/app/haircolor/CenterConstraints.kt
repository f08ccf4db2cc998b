package app.haircolor

import androidx.constraintlayout.compose.ConstrainScope

/**
 * With no bottom link, the item hugs the top and centers horizontally.
 */
object CenterConstraints: (ConstrainScope) -> Unit {
    /** Links top to the parent's top and start/end to the parent's start/end. */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
