/*
 * Two-state marker, Ready or Running, each a single shared object.
 */
package app.neural

sealed class ProcessState {
	object Ready : ProcessState()
	object Running : ProcessState()
}
