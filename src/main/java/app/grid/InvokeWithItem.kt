/*
 * Binds one image item to a click handler, giving a no-argument callback that passes that item.
 */
package app.grid

import app.gallery.grids.ImageParameters

internal class InvokeWithItem(
    private val onClick: (ImageParameters) -> Unit,
    private val item: ImageParameters,
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}
