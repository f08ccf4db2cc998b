/*
 * A no-argument function object that returns null each time.
 */
package app.grid

class NullSupplierAlt: () -> Any? {
    override fun invoke(): Any? = null
}
