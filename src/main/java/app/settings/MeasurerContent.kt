/*
 * Wraps composable content so the Measurer creates its design elements before the wrapped content
 * is emitted, in the same composition.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class MeasurerContent(
    val measurer: Measurer,
    val content : @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        measurer.createDesignElements()
        content()
    }

}
