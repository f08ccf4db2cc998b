/*
 * A callback that writes each string it receives into the held mutable state, replacing the
 * earlier value.
 */
package alert

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class StateValueSetter(val state: MutableState<String>) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        state.value = it
    }
}
