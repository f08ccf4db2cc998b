/*
 * Press-gesture body that sets the pin-pressed state before calling the pin callback, ignoring the
 * press position and gesture scope.
 */
package app.grid

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

suspend fun PressGestureScope.PinIconPressGestureCoroutine(
    offsetUnused: Offset,
    pinPressed: MutableState<Boolean>,
    onPinIconPress: () -> Unit
) {
    pinPressed.value = true
    onPinIconPress()
}
