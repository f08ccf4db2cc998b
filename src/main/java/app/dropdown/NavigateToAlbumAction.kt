/*
 * Invoking this passes ProcessState.Ready to the neural process manager's setNeuralProcessId.
 */
package app.dropdown

import app.neural.NeuralProcessManager
import app.neural.ProcessState

internal class NavigateToAlbumAction(private val navigator: NeuralProcessManager) :
    () -> Unit {
    override fun invoke() {
        navigator.setNeuralProcessId(ProcessState.Ready)
    }
}
