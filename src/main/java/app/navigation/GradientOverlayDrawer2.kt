/*
 * Draw-with-content callback that draws the content first and then darkens it with a horizontal
 * and a vertical gradient overlay, choosing the blend mode by API level.
 */
package app.navigation

import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object GradientOverlayDrawer2 : (ContentDrawScope) -> Unit {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        contentDrawScope.drawContent()
        // On API 29 and above, Multiply blending darkens the content: white stops leave pixels
        // unchanged and black stops turn them black, so the left edge and the top fade toward
        // dark.
        if (Build.VERSION.SDK_INT >= 29) {
            contentDrawScope.drawRect(
                brush = Brush.horizontalGradient(
                    0f to Color.Black,
                    1f to Color.White
                ),
                blendMode = BlendMode.Multiply
            )
            contentDrawScope.drawRect(
                brush = Brush.verticalGradient(
                    0f to Color(0xFF555555), // Dark gray
                    0.5f to Color.White,
                    1f to Color.White
                ),
                blendMode = BlendMode.Multiply
            )
            return
        }
        // Below API 29 the same effect uses SrcOver with transparent stops, painting semi-opaque
        // black over the content that fades out instead of multiplying it.
        contentDrawScope.drawRect(
            brush = Brush.horizontalGradient(
                0f to Color.Black,
                1f to Color.Transparent
            ),
            blendMode = BlendMode.SrcOver
        )
        contentDrawScope.drawRect(
            brush = Brush.verticalGradient(
                0f to Color(0x55000000), // Semi-transparent black
                0.3f to Color.Transparent, // Pure Transparency before mid
                1f to Color.Transparent
            ),
            blendMode = BlendMode.SrcOver
        )
    }
}
