/*
 * A callback that sets the wrapped state flag to true on every call.
 */
package app.haircolor

import androidx.compose.runtime.MutableState

class SetTrueAction(
    private val flag: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        flag.value = true
    }
}
