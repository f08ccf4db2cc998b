package app.haircolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class FontScaleShrinkBlock(
    val fontScale: MutableState<Float>
) : (TextLayoutResult) -> Unit {

    /**
     * Each multi-line result scales by 0.9 again: 1.0, 0.9, 0.81, and so on.
     */
    override fun invoke(result: TextLayoutResult) {
        // Shrink the font while the text wraps onto more than one line
        if (result.lineCount > 1) fontScale.value *= 0.9f
    }
}
