/*
 * Zero-argument action whose invoke does nothing and returns Unit.
 */
package app.grid.modifications

object EmptyAction : Function0<Unit> {

    override fun invoke() {
    }

}
