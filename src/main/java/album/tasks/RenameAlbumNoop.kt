package album.tasks

/**
 * Does nothing when invoked. It stands wherever a rename task is expected.
 */
class RenameAlbumNoop() : suspend () -> Unit {
    override suspend operator fun invoke() {
    }
}
