package alert

import androidx.compose.runtime.MutableState

/**
 * Click handler that, only when enabled, sets visibleState to true and then runs onClick.
 */
class ToggleClickAction(
    val enabled: Boolean,
    val onClick: () -> Unit,
    val visibleState: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        if (enabled) {
            visibleState.value = true
            onClick.invoke()
        }
    }
}
