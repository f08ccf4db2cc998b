/*
 * Defers internalMakeFakeGridReal(gridId) into a suspend lambda that runs only when invoked.
 */
package app.gallery.grids

fun GridsManager.makeFakeGridRealTask(gridId: String): suspend () -> Unit = {
    internalMakeFakeGridReal(gridId)
}
