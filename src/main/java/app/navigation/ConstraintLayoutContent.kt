/*
 * Runs the wrapped content after the measurer has created its design elements, so that setup
 * always happens before the content is composed.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutContent(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
