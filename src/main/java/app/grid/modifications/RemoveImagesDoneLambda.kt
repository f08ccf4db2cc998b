package app.grid.modifications

/**
 * Completion step for removal; invoking it does nothing.
 */
class RemoveImagesDoneLambda {

    suspend operator fun invoke() {
    }

}
