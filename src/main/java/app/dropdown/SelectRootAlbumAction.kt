/*
 * Invoking this sets loading to true, then sends an albumSelect/rootAlbum route ending in the
 * album name to the navigation sink.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import app.grid.GridNavigation

internal class SelectRootAlbumAction(
    private val loading: MutableState<Boolean>,
    private val eventSink: GridNavigation,
    private val albumName: String,
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        eventSink.onSelect("albumSelect/rootAlbum/$albumName")
    }
}
