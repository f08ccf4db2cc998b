/*
 * Draws the content first, then darkens its left edge and top with two gradient rectangles:
 * multiply blending on API 29 and later, translucent black drawn over it below that.
 */
package app.navigation

import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object GradientOverlayDrawer3 : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope)= with(scope) {
        drawContent()
        // Multiplying by white leaves a pixel unchanged and by black makes it black, so the left
        // edge goes fully dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawRect(
                brush = Brush.horizontalGradient(
                    0.0f to Color.Black,
                    1.0f to Color.White
                ),
                blendMode = BlendMode.Multiply
            )
            // At the top each channel is scaled by 0x55/0xFF, about one third, rising to unchanged
            // by half height.
            drawRect(
                brush = Brush.verticalGradient(
                    0.0f to Color(0xFF555555),
                    0.5f to Color.White,
                    1.0f to Color.White,
                ),
                blendMode = BlendMode.Multiply
            )
        } else {
            drawRect(
                brush = Brush.horizontalGradient(
                    0.0f to Color.Black,
                    1.0f to Color.Transparent
                ),
                blendMode = BlendMode.SrcOver
            )
            // Black at alpha 0x55, about 33%, leaves the top at about two thirds of its
            // brightness, clearing by 30% down.
            drawRect(
                brush = Brush.verticalGradient(
                    0.0f to Color(0x55000000),
                    0.3f to Color.Transparent,
                    1.0f to Color.Transparent,
                ),
                blendMode = BlendMode.SrcOver
            )
        }
    }
}
