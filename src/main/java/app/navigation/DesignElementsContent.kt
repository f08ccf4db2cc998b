/*
 * Composable wrapper that has the measurer create its design elements before emitting the wrapped
 * content.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class DesignElementsContent(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
