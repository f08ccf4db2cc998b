/*
 * Clears the manager's process id and search query, then reports Ready to the callback.
 */
package app.neural

class ResetAndNotifyAction(
	private val manager  : NeuralProcessManager,
	private val callback : (NeuralProcessResult) -> Unit
) : () -> Unit {

	override fun invoke() {

		manager.setNeuralProcessId(null)
		manager.gridsManager.setSearchQuery("")

		callback(NeuralProcessResult.Ready)
	}
}
