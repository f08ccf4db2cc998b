/*
 * Press handler that marks the pin as pressed and then runs the supplied pin callback, ignoring
 * the offset.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class PinIconPressCallback(
    private val pinPressed: MutableState<Boolean>,
    private val onPinIconPress: () -> Unit
): (Offset) -> Unit {
    override fun invoke(offsetUnused: Offset) {
        pinPressed.value = true
        onPinIconPress()
    }
}
