/*
 * Layout callback that cuts the font size by 20% while the text wraps or overflows its width, and
 * each cut triggers a new layout, so a size of 20 goes to 16, then 12.8.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class ShrinkOnOverflow2(private val fontSize: MutableState<Float>) : (TextLayoutResult) -> Unit {

    override fun invoke(result: TextLayoutResult) {
        if (result.lineCount > 1 || result.didOverflowWidth) {
            fontSize.value = fontSize.value * .8f
        }
    }
}
