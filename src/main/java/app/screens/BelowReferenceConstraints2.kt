package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class BelowReferenceConstraints2(
    val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    /**
     * Size is not set, so the item keeps the default size, centered horizontally in the parent
     * directly below the reference.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Chain below reference

        top.linkTo(reference.bottom)

        // Chain to parent start

        start.linkTo(parent.start)

        // Chain to parent end
        end.linkTo(parent.end)
    }
}
