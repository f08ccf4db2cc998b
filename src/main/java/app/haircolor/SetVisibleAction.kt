/*
 * A callable that switches the shared visibility flag on; calling it again leaves it true.
 */
package app.haircolor

import androidx.compose.runtime.MutableState

class SetVisibleAction(
    private val visibleState: MutableState<Boolean>
) {
    operator fun invoke() {
        visibleState.value = true
    }
}
