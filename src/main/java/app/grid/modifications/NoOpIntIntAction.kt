/*
 * Two-Int action whose invoke ignores both arguments and does nothing.
 */
package app.grid.modifications

object NoOpIntIntAction : Function2<Int, Int, Unit> {

    override fun invoke(from: Int, to: Int) {
    }

}
