/*
 * Composable wrapper that has the Measurer create its design elements, then emits the given
 * content.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class MeasurerContent(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
