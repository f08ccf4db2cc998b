/*
 * On invocation, passes Ready to the callback only while the manager's process id is set.
 */
package app.neural

class CheckResultAction(
	private val manager  : NeuralProcessManager,
	private val callback : (NeuralProcessResult) -> Unit
) : () -> Unit {

	override fun invoke() {

		if (manager.neuralProcessId.value != null)
			callback(NeuralProcessResult.Ready)
	}
}
