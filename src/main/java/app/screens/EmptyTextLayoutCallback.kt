package app.screens

import androidx.compose.ui.text.TextLayoutResult

/**
 * A single shared instance, so passing it on each recomposition never allocates a new callback.
 */
object EmptyTextLayoutCallback : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        // Does nothing with the layout result.
    }
}
