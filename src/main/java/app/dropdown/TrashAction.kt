/*
 * Invoking this sends the trash route to the navigation sink.
 */
package app.dropdown

import app.grid.GridNavigation

internal class TrashAction(private val eventSink: GridNavigation) : () -> Unit {
    override fun invoke() {
        eventSink.onSelect("trash")
    }
}
