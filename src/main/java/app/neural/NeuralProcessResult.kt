package app.neural

/**
 * Process outcomes: Empty, Ready, or a failure with its message.
 */
sealed class NeuralProcessResult {
    object Empty: NeuralProcessResult()
    object Ready: NeuralProcessResult()
    data class NeuralProcessFailure(val message: String): NeuralProcessResult()
}
