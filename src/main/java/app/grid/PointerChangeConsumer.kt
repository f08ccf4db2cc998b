/*
 * A pointer-change callback whose invocation does nothing, for places needing such a handler.
 */
package app.grid

import androidx.compose.ui.input.pointer.PointerInputChange

class PointerChangeConsumer(
): (PointerInputChange) -> Unit {
    // Leaves the change untouched.
    override fun invoke(change: PointerInputChange) {
    }
}
