/*
 * Wraps composable content so the measurer's design elements are created first and the caller's
 * content is composed after them.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class DesignElementsContent(
    val measurer: Measurer,
    val content: @Composable () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
