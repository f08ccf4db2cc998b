/*
 * A result callback that accepts any process result and ignores it.
 */
package app.neural

val IgnoreResultAction : (NeuralProcessResult) -> Unit = {}
