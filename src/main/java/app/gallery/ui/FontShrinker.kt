/*
 * Shrinks a font size state to 80% each time a text layout wraps onto several lines or overflows
 * its width.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class FontShrinker(
    private val fontSizeState: MutableState<Float>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        if (result.lineCount > 1 || result.didOverflowWidth) {
            fontSizeState.value = fontSizeState.value * 0.8F
        }
    }
}
