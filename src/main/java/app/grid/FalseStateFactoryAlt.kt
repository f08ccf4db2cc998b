/*
 * Creates a new Compose mutable state initialised to false every call.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class FalseStateFactoryAlt: () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
