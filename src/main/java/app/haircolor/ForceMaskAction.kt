/*
 * Switches the neural process into mask-fixing mode, keeping the color of the current process,
 * then starts that process.
 */
package app.haircolor

import androidx.compose.foundation.layout.ColumnScope
import app.neural.FixTheMask
import app.neural.CustomHairColorChange
import app.neural.ProcessState
import app.neural.NeuralProcessManager
import app.neural.ToolbarActionRunnable

class ForceMaskAction(
    val neuralProcess: NeuralProcessManager,
    val columnScope: ColumnScope
) : () -> Unit {

    override fun invoke() {
        // Only the three listed states are accepted, and each one passes its color into a new
        // FixTheMask. Any other state, including null, throws.
        val newProcessId = when(val currentProcessId: ProcessState? = neuralProcess.getCurrentId()) {
            is ToolbarActionRunnable -> FixTheMask(currentProcessId.color)
            is CustomHairColorChange -> FixTheMask(currentProcessId.color)
            is FixTheMask -> FixTheMask(currentProcessId.color)
            else -> throw Exception("Wrong neuralProcessId: ${currentProcessId} when trying to fix the mask")
        }

        // The new id is stored before startNeuralProcess is called.
        neuralProcess.setNeuralProcessId(newProcessId)

        neuralProcess.startNeuralProcess(
            "When we fix the mask, we don't use imageId, so I can put anything here. TODO: make it better",
        )
    }
}
