/*
 * A single shared constraint block that pins a composable to the parent's top and links both
 * sides, so content that is not stretched is centred horizontally.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

object TopAlignParentConstraints : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
