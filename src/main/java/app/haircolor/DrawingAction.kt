/*
 * Bundles a colour, a size and a Path into one drawing action value.
 */
package app.haircolor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

data class DrawingAction(
    val color: Color,
    val size: Float,
    val path: Path
)
