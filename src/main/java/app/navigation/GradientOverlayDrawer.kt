/*
 * Draw callback that paints the wrapped content first and then shades it with two full-size
 * gradient rectangles, one running left to right and one running top to bottom. From API 29 the
 * gradients are multiplied into the content. Below API 29 they are layered over it with alpha.
 */
package app.navigation

import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal object GradientOverlayDrawer: Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // android.graphics.BlendMode exists only from API 29. Under Multiply, white leaves pixels
        // unchanged, so only the black and grey ends darken.
        if (Build.VERSION.SDK_INT >= 29) {
            scope.drawRect(
                brush = Brush.horizontalGradient(
                    0f to Color.Black,
                    1f to Color.White,
                ),
                blendMode = BlendMode.Multiply
            )

            scope.drawRect(
                brush = Brush.verticalGradient(
                    0f to Color(0xFF555555),
                    0.5f to Color.White,
                    1f to Color.White
                ),
                blendMode = BlendMode.Multiply
            )
        } else {
            // The fallback gets a similar left-edge darkening from black fading to transparent,
            // using ordinary alpha compositing.
            scope.drawRect(
                brush = Brush.horizontalGradient(
                    0f to Color.Black,
                    1f to Color.Transparent
                ),
                blendMode = BlendMode.SrcOver
            )

            // Black at 0x55 alpha fades out by 30% of the height. This gives a lighter top band
            // than the grey ramp above, which reaches white at the midpoint.
            scope.drawRect(
                brush = Brush.verticalGradient(
                    0f to Color(0x55000000),
                    0.3f to Color.Transparent,
                    1f to Color.Transparent
                ),
                blendMode = BlendMode.SrcOver
            )
        }
    }
}
