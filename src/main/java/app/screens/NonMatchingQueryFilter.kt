package app.screens

import androidx.compose.runtime.MutableState
import app.gallery.grids.ImageParameters

// Matches elements whose label does not contain the search query
internal class NonMatchingQueryFilter(
    private val label: (ImageParameters) -> String,
    private val searchQuery: MutableState<String>
) : (ImageParameters) -> Boolean {
    /**
     * Case-insensitive. The query is read at call time; an empty query matches every label, so
     * nothing is removed.
     */
    override fun invoke(p1: ImageParameters): Boolean {
        return !label(p1).lowercase().contains(searchQuery.value.lowercase())
    }
}
