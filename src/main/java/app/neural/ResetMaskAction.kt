/*
 * Resets the pending neural-mask state, but only when the mask is hidden. It clears the process
 * id, sends an empty search query and drops the pending flag.
 */
package app.neural

import androidx.compose.runtime.MutableState

class ResetMaskAction(
    private val isMaskVisible: MutableState<Boolean>,
    private val maskController: NeuralProcessManager,
    private val hasPendingMask: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        // While the mask is visible, invoking this does nothing.
        if (!isMaskVisible.value) {
            maskController.setNeuralProcessId(null)
            maskController.gridsManager.setSearchQuery("")
            hasPendingMask.value = false
        }
    }
}
