/*
 * Singleton action whose invoke only prints a fixed message to standard output.
 */
package app.dropdown

internal object SearchBadPhotosAction : () -> Unit {
    override fun invoke() {
        println("Search for bad photos")
    }
}
