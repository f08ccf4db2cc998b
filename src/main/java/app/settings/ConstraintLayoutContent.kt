/*
 * Wraps composable content so the measurer's design elements are created in the same composition,
 * just before the content.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutContent(private val measurer: Measurer, private val content: @Composable () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
