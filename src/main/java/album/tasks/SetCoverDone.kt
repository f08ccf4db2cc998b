package album.tasks

/**
 * Does nothing when invoked. It stands wherever a set-cover completion task is expected.
 */
class SetCoverDone : suspend () -> Unit {
    override suspend operator fun invoke() {
    }
}
