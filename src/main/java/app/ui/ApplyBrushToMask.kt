package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Uses the content as a mask and draws [brush] on top of it.
 * Doesn't draw any background.
 */
fun Modifier.applyBrushToMask(brush: Brush): Modifier = composed {
    // Alpha below 1 forces an offscreen layer, so SrcAtop only blends with this content
    graphicsLayer(alpha = 0.99f).drawWithCache {
        onDrawWithContent {
            // Content must be drawn before the rect, because SrcAtop keeps the brush only where
            // the content already left opaque pixels.
            drawContent()
            drawRect(
                brush = brush,
                blendMode = BlendMode.SrcAtop
            )
        }
    }
}
