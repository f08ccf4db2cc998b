/*
 * Wraps composable content so the measurer's createDesignElements runs before the content on every
 * composition.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class MeasurerContent2 (
    private val measurer: Measurer,
    private val content: @Composable () -> Unit
    ) {
        @Composable
        operator fun invoke() {
            measurer.createDesignElements()
            content()
        }
}
