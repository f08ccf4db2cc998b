/*
 * ProcessState singleton with no data; every reference shares one instance.
 */
package app.neural

object Passthrough : ProcessState()
