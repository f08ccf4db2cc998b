/*
 * Draws a translucent debug box over composed content, bounded by four shared coordinates read at
 * draw time. Content is drawn first so the box lands on top, and every draw pass prints the
 * bounds.
 */
package app.haircolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class DebugOverlayDrawer(
    val leftX: MutableState<Float>,
    val rightX: MutableState<Float>,
    val bottomY: MutableState<Float>,
    val topY: MutableState<Float>
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        contentDrawScope.drawContent()
        println("leftX = ${leftX.value}, rightX = ${rightX.value}, width = ${rightX.value - leftX.value}, height = ${bottomY.value - topY.value}")
        // Size is right minus left and bottom minus top, so left 100 and right 400 give a 300 px
        // wide box.
        contentDrawScope.drawRect(Color.White.copy(alpha = 0.5f), topLeft = Offset(leftX.value, topY.value), size = Size(rightX.value - leftX.value, bottomY.value - topY.value))
        // The 2 dp outline is converted to pixels using the scope's density.
        contentDrawScope.drawRect(Color.Gray.copy(alpha = 0.5f), topLeft = Offset(leftX.value, topY.value), size = Size(rightX.value - leftX.value, bottomY.value - topY.value), style = Stroke(width = with(contentDrawScope) { Dp(2f).toPx() }))

    }
}
