package app.settings

import app.gallery.grids.GridsManager
import kotlinx.coroutines.delay

// Waits until the query differs from the one seen at start, then applies the new one.
suspend fun SelectionPoller(model: GridsManager) {
    val lastValue = model.getSearchQuery()
    // Checks every 100 ms; each delay can be cancelled, so cancelling the scope ends the wait.
    while (lastValue == model.getSearchQuery()) {
        delay(100L)
    }
    model.loadBackgroundDrawable(model.getSearchQuery(), false)
}
