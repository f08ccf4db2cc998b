/*
 * Holds a suspend lambda that does nothing when invoked.
 */
package app.gallery.grids

val queueActionTask: suspend () -> Unit = {
}
