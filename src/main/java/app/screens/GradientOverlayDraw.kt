/*
 * Draws the content, then darkens its left side and top edge with two gradient rectangles over the
 * whole area. From Android Q the gradients are multiplied onto the content; on older versions,
 * fades of translucent black are painted over it instead.
 */
package app.screens

import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object GradientOverlayDraw : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        // The content is drawn first so that both rectangles land on top of it.
        scope.drawContent()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Multiplying by black-to-white makes the left edge fully dark and leaves the right
            // edge unchanged.
            scope.drawRect(
                brush = Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0f to Color.Black,
                        1f to Color.White
                    )
                ),
                blendMode = BlendMode.Multiply
            )
            // The grey at the top darkens that edge; from 30% of the height downward the factor is
            // white and changes nothing.
            scope.drawRect(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0f to Color(0xFF555555),
                        0.3f to Color.White,
                        1f to Color.White
                    )
                ),
                blendMode = BlendMode.Multiply
            )
        } else {
            val leftRightFade = Brush.horizontalGradient(
                colorStops = arrayOf(
                    0f to Color.Black,
                    1f to Color.Transparent
                )
            )
            scope.drawRect(brush = leftRightFade, blendMode = BlendMode.SrcOver)

            // This matches the top band of the Multiply path: partly transparent black at the top,
            // gone by 30% of the height.
            val topBottomFade = Brush.verticalGradient(
                colorStops = arrayOf(
                    0f to Color(0x55000000),
                    0.3f to Color.Transparent,
                    1f to Color.Transparent
                )
            )
            scope.drawRect(brush = topBottomFade, blendMode = BlendMode.SrcOver)
        }
    }
}
