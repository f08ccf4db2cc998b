/*
 * A no-argument function object whose every call returns null.
 */
package app.grid

class NullSupplier: () -> Any? {
    override fun invoke(): Any? = null
}
