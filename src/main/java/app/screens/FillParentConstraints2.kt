/*
 * A single shared constraint block that links all four edges to the parent and keeps the size
 * wrapped. The composable keeps its own size and is centred on both axes.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

object FillParentConstraints2 : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
