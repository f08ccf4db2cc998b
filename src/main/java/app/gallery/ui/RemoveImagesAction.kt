package app.gallery.ui

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.modifications.RemoveImagesDoneLambda
import app.grid.modifications.RemoveImagesJob
import app.util2.CoreUtils
import collections.CollectionUtils
import collections.ElementArray

class RemoveImagesAction(
  private val imageRef: ElementArray<ImageParameters>,
  private val gridsManager: GridsManager
) : (String) -> Unit {
  override fun invoke(id: String) {
    // If find yields null, this cast throws, so the id must be present in imageRef.
    val imageToRemove = CollectionUtils.find(imageRef, MatchesIdPredicate(id)) as ImageParameters
    val singleImage = CoreUtils.singletonListOf(imageToRemove)
    val removeImagesJob = RemoveImagesJob(gridsManager, singleImage, true, null)
    val callback = RemoveImagesDoneLambda(null)
    // Queued rather than run at once; each id becomes its own single-image job.
    gridsManager.queueAction("removeImages", removeImagesJob, callback)
  }
}
