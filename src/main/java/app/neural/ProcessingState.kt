/*
 * Closed set of four singleton states: idle, loading, ready and failed.
 */
package app.neural

sealed class ProcessingState {
    object Idle : ProcessingState()
    object Loading : ProcessingState()
    object Ready : ProcessingState()
    object Failed : ProcessingState()
}
