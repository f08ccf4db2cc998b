/*
 * A zero-argument action that does nothing when invoked.
 */
package app.neural

val NoOpAction : () -> Unit = {}
