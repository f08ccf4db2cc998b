/*
 * Draws the content, then overlays two gradient rectangles that darken its left edge and its top
 * band. From Android Q on, it multiplies black-to-white gradients, where white leaves pixels
 * unchanged. On older versions it alpha-blends black fading to transparent.
 */
package app.gallery.ui

import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object GradientScrimDraw : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // The content must be drawn first so that both scrim rectangles land on top of it.
        scope.drawContent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scope.drawRect(
                Brush.horizontalGradient(
                    0f to Color.Black,
                    1f to Color.White,
                ),
                blendMode = BlendMode.Multiply,
            )
            // The top starts at 0xFF555555 and reaches white at 30% of the height, so under
            // multiply the lower 70% is untouched.
            scope.drawRect(
                Brush.verticalGradient(
                    0f to Color(0xFF555555),
                    0.3f to Color.White,
                    1f to Color.White,
                ),
                blendMode = BlendMode.Multiply,
            )
        } else {
            scope.drawRect(
                Brush.horizontalGradient(
                    0f to Color.Black,
                    1f to Color.Transparent,
                ),
                blendMode = BlendMode.SrcOver,
            )
            // This is the same top band, drawn as semi-transparent black that fades out by 30% of
            // the height.
            scope.drawRect(
                Brush.verticalGradient(
                    0f to Color(0x55000000),
                    0.3f to Color.Transparent,
                    1f to Color.Transparent,
                ),
                blendMode = BlendMode.SrcOver,
            )
        }
    }
}
