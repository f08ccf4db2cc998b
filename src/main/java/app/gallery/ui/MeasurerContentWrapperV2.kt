/*
 * Behaves like MeasurerContentWrapper: on every composition it calls the measurer's
 * createDesignElements and then emits the wrapped content.
 */
package app.gallery.ui

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class MeasurerContentWrapperV2(
  private val measurer: Measurer,
  private val content: @Composable () -> Unit
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    measurer.createDesignElements()
    content.invoke()
  }
}
