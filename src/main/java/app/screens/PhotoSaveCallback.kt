/*
 * Handles the outcome of a CameraX capture saved to a file. On an error, it shows the exception
 * message as a short toast using the gallery manager's context. On success, it records the saved
 * file's name in a set shared across saves. It then launches work on the given scope that requests
 * the folder's grid, reloads images and queues two actions: one makes the grid real, and the other
 * reports and stores the new photo.
 */
package app.screens

import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.gallery.grids.makeFakeGridRealTask
import app.gallery.grids.queueActionTask
import app.grid.sorting.loadImages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoSaveCallback(
    private val savedNames: MutableSet<String>,
    private val scope: CoroutineScope,
    private val galleryRepository: GridsManager,
    private val folderName: String,
    private val currentImageName: MutableState<String>,
    private val onNameResolved: (String) -> Unit
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exception: ImageCaptureException) {
        Toast.makeText(galleryRepository.context, exception.message, Toast.LENGTH_SHORT).show()
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {

        // If the URI is missing, the name is empty, and that empty name is still added.
        val filePath = outputFileResults.savedUri?.lastPathSegment.orEmpty()
        savedNames.add(filePath)
        // This is checked right after the add. Starting from an empty set, the first save gives
        // size 1, so it is true. A later new name gives size 2, so it is false.
        val isFirstPhoto = savedNames.size == 1
        scope.launch {
            // The filter keeps only images whose id is in the saved set and that are not marked
            // deleted. It reads the set whenever it runs, so later saves are included.
            galleryRepository.getOrCreateGrid(folderName, { imageParameter, _ -> savedNames.contains(imageParameter.id) && imageParameter.characteristics["isDeleted"] != "true"},false)
            galleryRepository.loadImages()
            galleryRepository.queueAction("makeFakeGridReal", galleryRepository.makeFakeGridRealTask(folderName), queueActionTask)
            galleryRepository.queueAction("takePhoto", {
                // Only the first photo of this session is reported back
                if (isFirstPhoto){
                    // onNameResolved is always invoked on the main dispatcher.
                    withContext(Dispatchers.Main){
                        onNameResolved(filePath)
                    }
                }
                // When this action runs, the folder's list must already hold an image with this
                // id; otherwise !! or first throws.
                val imageReference = galleryRepository.gridLists[folderName]!!.first { it.id == filePath }.pathToFile
                currentImageName.value = imageReference
            }, queueActionTask)
        }
    }
}
