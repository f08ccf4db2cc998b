/*
 * Composable function object that asks the Measurer to create its design elements, then composes
 * the wrapped content.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutBody(
    private val measurer: Measurer,
    private val content: @Composable (() -> Unit)
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
