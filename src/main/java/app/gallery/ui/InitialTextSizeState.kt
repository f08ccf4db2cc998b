/*
 * Supplies a fresh Compose state holding 24f, used as the rememberSaveable initializer for the
 * dialog's shared text size.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object InitialTextSizeState: () -> MutableState<Float> {
    const val DEFAULT_INITIAL_FONT_SIZE = 24f
    override fun invoke(): MutableState<Float> {
        return mutableStateOf(
            DEFAULT_INITIAL_FONT_SIZE
        )
    }
}
