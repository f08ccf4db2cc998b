/*
 * Suspend function with no arguments whose invoke returns without doing anything.
 */
package app.grid.modifications

class RemoveImagesDoneLambda : suspend () -> Unit {

    override suspend operator fun invoke() {
    }

}
