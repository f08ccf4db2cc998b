/*
 * A removal action that finds the image with the given id in the stored array and queues a
 * RemoveImagesJob for just that image, with a RemoveImagesDoneLambda callback.
 */
package app.gallery.ui

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.modifications.RemoveImagesDoneLambda
import app.grid.modifications.RemoveImagesJob
import elements.ElementArray

class RemoveImagesAction(
  private val imageRef: ElementArray<ImageParameters>,
  private val gridsManager: GridsManager
) : (String) -> Unit {
  override fun invoke(id: String) {
    val imageToRemove = imageRef.find(MatchesIdPredicate(id)) as ImageParameters
    val singleImage = listOf(imageToRemove)
    val removeImagesJob = RemoveImagesJob(gridsManager, singleImage, true)
    val callback = RemoveImagesDoneLambda()
    // processSelection calls this once per id, so three selected ids queue three separate
    // "removeImages" jobs.
    gridsManager.queueAction("removeImages", removeImagesJob, callback)
  }
}
