/*
 * Asks the measurer to create its design elements, then composes the content.
 */
package alert

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

@Composable
public fun DesignElementsWrapper(
    measurer: Measurer,
    content: @Composable () -> Unit
) {
    measurer.createDesignElements()
    content()
}
