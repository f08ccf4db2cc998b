/*
 * Click handler that wraps the given default hair colour in a ToolbarActionRunnable and passes it
 * to the process manager's setNeuralProcessId.
 */
package app.haircolor

import app.neural.HairColor
import app.neural.NeuralProcessManager
import app.neural.ToolbarActionRunnable

class ShowCropperAction(
    private val dispatcher: NeuralProcessManager,
    private val action: HairColor.DefaultColor,
) : () -> Unit {

    override fun invoke() {
        val runnable = ToolbarActionRunnable(action)
        dispatcher.setNeuralProcessId(processId = runnable)
    }
}
