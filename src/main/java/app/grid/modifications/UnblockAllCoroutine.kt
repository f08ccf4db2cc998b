package app.grid.modifications

import app.gallery.grids.GridsManager
import app.grid.utils.CollectionUtils

/**
 * With persist false, blockedImages rows remain and only the in-memory marks are cleared.
 */
fun UnblockAllCoroutine(gridsManager: GridsManager) {
    ImageBlocker.unblockImages(gridsManager, CollectionUtils.filter(gridsManager.defaultGridList, IsBlockedPredicate), persist = false)
}
