/*
 * Invoking this passes the Passthrough value to the neural process manager's setNeuralProcessId.
 */
package app.dropdown

import app.neural.NeuralProcessManager
import app.neural.Passthrough

internal class NavigateToSettingsAction(
    private val navigator: NeuralProcessManager,
) :
    () -> Unit {
    override fun invoke() {
        navigator.setNeuralProcessId(Passthrough)
    }
}
