/*
 * Wraps composable content so the measurer creates its design elements just before that content
 * composes.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class DesignElementsContent(val measurer: Measurer, val content: @Composable () -> Unit) {

    @Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
