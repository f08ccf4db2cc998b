/*
 * A callback that takes a string, ignores it and does nothing.
 */
package app.screens

private object NoOpStringCallback : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
