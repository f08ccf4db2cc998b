/*
 * Clears the manager's process id and search query, then reports Empty to the callback.
 */
package app.neural

class ResetAction(
	private val manager  : NeuralProcessManager,
	private val callback : (NeuralProcessResult) -> Unit
) : () -> Unit {

	override fun invoke() {

		manager.setNeuralProcessId(null)

		manager.gridsManager.setSearchQuery("")

		callback(NeuralProcessResult.Empty)
	}
}
