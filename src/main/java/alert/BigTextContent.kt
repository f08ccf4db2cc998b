/*
 * Wraps a fixed string in a callable composable that renders it as 16sp text with otherwise
 * default styling.
 */
package alert

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class BigTextContent(private val text: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = text,
            fontSize = 16.sp
        )
    }
}
