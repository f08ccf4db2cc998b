/*
 * Multiplies a shared font size by 0.8 whenever a text layout wraps or overflows its width, so 20
 * becomes 16 and then 12.8 over later layouts.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlin.jvm.internal.Lambda

class TitleShrinkOnOverflow(private val fontSize: MutableState<Float>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val textLayoutResult = p1 as TextLayoutResult
        // Shrink the text until it fits on a single line
        if (textLayoutResult.lineCount > 1 || textLayoutResult.didOverflowWidth) {
            fontSize.value *= 0.8f
        }
        return Unit
    }
}
