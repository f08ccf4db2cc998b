/*
 * Suspending no-argument task that completes without doing anything when invoked.
 */
package album.tasks

class AddImagesToAlbumNoop() : suspend () -> Unit {
    override suspend operator fun invoke() {
    }
}
