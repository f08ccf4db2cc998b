/*
 * Holds the arguments for one run and, when invoked, passes them unchanged to the manager's
 * runProcess.
 */
package app.neural

class StartProcessAction(
	private val manager  : NeuralProcessManager,
	private val imagePath : String,
	private val callback : (NeuralProcessResult) -> Unit,
	private val onFinish : () -> Unit,
	private val showAd : Boolean
) : () -> Unit {

	override fun invoke() {

		manager.runProcess(imagePath, callback, onFinish, showAd)
	}
}
