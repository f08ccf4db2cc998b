/*
 * Adapts a reference to the preloader's Disposable type by forwarding cancel to it.
 */
package app.preload

class ReferenceCanceler(val reference: vd.d_2) : DivPreloader.Disposable {

    override fun cancel() {
        reference.cancel()
    }
}
