/*
 * Click handler: while the quick toggle flag is set, a click only clears it; otherwise it runs the
 * supplied action.
 */
package app.screens

import androidx.compose.runtime.MutableState

class ToggleFlagOrInvoke(
    private val quickToggleState: MutableState<Boolean>,
    private val maxSusPointsClickAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (quickToggleState.value) {
            quickToggleState.value = false
        } else {
            maxSusPointsClickAction()
        }
    }
}
