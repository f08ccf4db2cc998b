package alert

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * The hint shown while the field is empty. parentChanged receives the caller's textSize.
 */
class PlaceholderTextLambda(val text: String, val parentChanged: Int) {
    @Composable
    operator fun invoke() {
            // Only the text and the font size are given; the other values keep their defaults.
            Text(text, fontSize = 16.sp)
    }
}
