/*
 * Sets the neural process state to Running through the manager; this is the only step it takes.
 */
package app.dropdown

import app.neural.NeuralProcessManager
import app.neural.ProcessState

class NavigateBackAction(
        private val neuralProcessManager: NeuralProcessManager
    ) : () -> Unit {
        override fun invoke() {
            neuralProcessManager.setNeuralProcessId(ProcessState.Running)
        }
    }
