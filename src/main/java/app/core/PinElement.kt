package app.core

import app.gallery.grids.GridsManager
import app.grid.modifications.PinElementDoneLambda
import app.grid.modifications.PinElementJob

/**
 * Queues pinning [elementId] in [gridId] at [position]; -1 appends it to the pinned elements.
 */
fun pinElement(
    target: GridsManager,
    gridId: String,
    elementId: String,
    position: Int = -1,
    onPin: () -> Unit = {},
    onRepin: (Int, Int) -> Unit = { _, _ -> },
    persist: Boolean = true
) {
    target.queueAction(
        "pinElement",
        PinElementJob(target, gridId, elementId, position, onPin, onRepin, persist),
        PinElementDoneLambda()
    )
}
