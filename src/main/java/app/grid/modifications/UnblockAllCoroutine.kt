/*
 * Unblocks the flagged entries of defaultGridList while leaving their blockedImages rows in place.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager

fun UnblockAllCoroutine(gridsManager: GridsManager) {
    ImageBlocker.unblockImages(gridsManager, gridsManager.defaultGridList.filter(IsBlockedPredicate), persist = false)
}
