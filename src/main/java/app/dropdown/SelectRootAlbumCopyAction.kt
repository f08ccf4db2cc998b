/*
 * Invoking this sets loading to true, then sends the same albumSelect/rootAlbum route string as
 * SelectRootAlbumAction.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import app.grid.GridNavigation

internal class SelectRootAlbumCopyAction(
    private val loading: MutableState<Boolean>,
    private val eventSink: GridNavigation,
    private val albumName: String,
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        eventSink.onSelect("albumSelect/rootAlbum/$albumName")
    }
}
