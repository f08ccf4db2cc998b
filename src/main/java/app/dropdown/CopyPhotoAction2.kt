/*
 * Invoking this sends a photoSelect route to the navigation sink, built from the grid manager's
 * default grid id with copy appended directly and no separator.
 */
package app.dropdown

import app.gallery.grids.GridsManager
import app.grid.GridNavigation

internal class CopyPhotoAction2(private val eventSink: GridNavigation, private val photo: GridsManager) :
    () -> Unit {
    override fun invoke() {
        eventSink.onSelect("photoSelect/${photo.defaultGridId}copy")
    }
}
