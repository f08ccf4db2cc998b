/*
 * A text layout callback that sets the shared font size state to 80% of the value stateFloat
 * returns for that same state, whenever the text uses more than one line or overflows its width.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class ShrinkFontOnOverflowCopy(
  private val fontSize: MutableState<Float>
) : Function1<TextLayoutResult, Unit> {
  override operator fun invoke(it: TextLayoutResult) {
    if (it.lineCount > 1 || it.didOverflowWidth) {
      // Only runs when the text does not fit, so text that fits keeps its size.
      fontSize.value = stateFloat(fontSize) * 0.8f
    }
  }
}
