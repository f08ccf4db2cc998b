/*
 * Names a no-argument function type returning T, so any instance is callable like a function.
 */
package locks

interface Producer <T> : () -> T
