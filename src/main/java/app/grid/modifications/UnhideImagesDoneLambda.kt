/*
 * Suspend function with no arguments whose invoke returns without doing anything.
 */
package app.grid.modifications

class UnhideImagesDoneLambda : suspend () -> Unit {

    override suspend operator fun invoke() {
    }

}
