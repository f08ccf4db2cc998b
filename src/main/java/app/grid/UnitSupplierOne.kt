/*
 * A no-argument callback that does nothing and returns Unit.
 */
package app.grid

class UnitSupplierOne: () -> Unit {
    override fun invoke() = Unit
}
