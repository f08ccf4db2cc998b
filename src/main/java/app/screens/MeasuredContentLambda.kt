/*
 * Composable wrapper that has the ConstraintLayout measurer create its design elements before
 * emitting the wrapped content on every composition.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class MeasuredContentLambda(private val measurer: Measurer,
                            private val content: @Composable () -> Unit) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
