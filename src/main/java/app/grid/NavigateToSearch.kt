/*
 * Opens the search route for the query through the grid navigator.
 */
package app.grid

class NavigateToSearch(private val navigator: GridNavigation, private val query: String) : () -> Unit {
    override fun invoke() {
        navigator.onSelect("search/$query")
    }
}
