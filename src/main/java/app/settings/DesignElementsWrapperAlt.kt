/*
 * Composable wrapper that has the measurer create its design elements, then emits the wrapped
 * content.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class DesignElementsWrapperAlt(val measurer:Measurer, val content:@Composable ()->Unit)
{
    @Composable
    operator fun invoke()
    {
        measurer.createDesignElements()
        content()
    }
}
