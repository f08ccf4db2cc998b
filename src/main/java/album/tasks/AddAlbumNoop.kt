/*
 * Suspending no-argument task whose invocation does nothing and returns immediately.
 */
package album.tasks

class AddAlbumNoop() : suspend () -> Unit {
    override suspend operator fun invoke() {
    }
}
