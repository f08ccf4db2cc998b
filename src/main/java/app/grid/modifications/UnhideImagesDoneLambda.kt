package app.grid.modifications

/**
 * Completion step for unhiding; invoking it does nothing.
 */
class UnhideImagesDoneLambda {

    suspend operator fun invoke() {
    }

}
