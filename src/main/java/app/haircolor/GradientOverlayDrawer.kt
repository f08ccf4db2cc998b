/*
 * Darkens whatever its receiver draws by first drawing the content and then painting two gradients
 * over it: one darkens toward the left edge and one darkens a band along the top. On API 29 and
 * later both passes multiply the content. Older versions paint translucent-to-transparent black
 * over it with plain SrcOver instead.
 */
package app.haircolor

import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object GradientOverlayDrawer :
    (ContentDrawScope) -> Unit {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        // The content must be drawn before the overlays, because both rectangles blend with the
        // pixels already present.
        contentDrawScope.drawContent()
        // Multiply is not a Porter-Duff mode, and the framework's BlendMode class for such modes
        // exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Multiplying by black at the left edge turns pixels black, and multiplying by white
            // at the right edge leaves them unchanged.
            contentDrawScope.drawRect(
                brush = Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0f to Color.Black,
                        1f to Color.White
                    )
                ),
                blendMode = BlendMode.Multiply
            )
            contentDrawScope.drawRect(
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
            contentDrawScope.drawRect(
                brush = Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0f to Color.Black,
                        1f to Color.Transparent
                    )
                ),
                blendMode = BlendMode.SrcOver
            )
            contentDrawScope.drawRect(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0f to Color(0x55000000),
                        0.3f to Color.Transparent,
                        1f to Color.Transparent
                    )
                ),
                blendMode = BlendMode.SrcOver
            )
        }

    }
}
