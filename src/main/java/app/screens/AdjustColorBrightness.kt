package app.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * [color] made darker when it is light and lighter when it is dark, so marks drawn in it stand out
 * on a card of that colour. Alpha is kept.
 */
fun adjustColorBrightness(color: Color): Color {
    val adjust: (Float) -> Float = if (color.luminance() > 0.5f) { c -> c * 0.6f } else { c -> c + (1f - c) * 0.6f }
    return Color(adjust(color.red), adjust(color.green), adjust(color.blue), color.alpha)
}
