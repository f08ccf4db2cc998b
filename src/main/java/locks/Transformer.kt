/*
 * Names a one-argument function type from P to R, callable directly like a function.
 */
package locks

interface Transformer <P, R> : (P) -> R
