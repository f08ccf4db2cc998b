/*
 * Suspending task whose invoke body is empty, so running it changes nothing.
 */
package album.tasks

class RemoveAlbumNoop : suspend () -> Unit {
    override suspend operator fun invoke() {
    }
}
