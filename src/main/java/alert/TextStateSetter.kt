/*
 * Text-change callback that writes each new string into the MutableState, so composables reading
 * it recompose.
 */
package alert

import androidx.compose.runtime.MutableState

internal class TextStateSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
