/*
 * Composable wrapper identical in behaviour to DesignPreviewWrapper: it creates the Measurer's
 * design elements, then emits the wrapped content.
 */
package app.sorting.ui

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class DesignPreviewWrapperAlt(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
