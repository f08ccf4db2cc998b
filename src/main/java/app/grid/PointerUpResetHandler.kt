package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Handler for pointer up (release) events.
 *
 * @param isPressed Reference to the press state
 * @param onRelease Callback when released
 * @param offsetX Reference to X offset to reset
 * @param offsetY Reference to Y offset to reset
 */
class PointerUpResetHandler(
    private val isPressed: MutableState<Boolean>,
    private val onRelease: () -> Unit,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>
) : (PointerInputChange) -> Unit {

    /**
     * Handles the pointer up (release) event.
     * Resets press state, calls release callback, and resets offsets.
     *
     * @param change The pointer input change
     */
    override fun invoke(change: PointerInputChange) {
        // The press flag is cleared before onRelease runs, so the callback already sees the item
        // as not pressed.
        isPressed.value = false
        onRelease.invoke()
        // Offsets are zeroed only after the callback, so onRelease can still read the final drag
        // offsets.
        offsetX.value = 0f
        offsetY.value = 0f
    }
}
