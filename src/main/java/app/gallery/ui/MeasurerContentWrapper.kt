/*
 * Wraps composable content so that the measurer's createDesignElements runs before that content
 * every time it is composed.
 */
package app.gallery.ui

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class MeasurerContentWrapper(
  private val measurer: Measurer,
  private val content: @Composable () -> Unit
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    measurer.createDesignElements()
    content.invoke()
  }
}
