package app.grid.modifications

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import album.tasks.RemoveAlbumNoop
import album.tasks.RemoveAlbumSuspend
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.sorting.removeElementCompletion
import app.grid.sorting.removeElementTask

object ImageDeleter {
    fun removeImage(context: Context, gridsManager: GridsManager, id: String) {
        // An unknown id returns here, so nothing is queued and nothing is deleted.
        val imageParameters: ImageParameters =
            gridsManager.defaultGridList.find(ImageIdMatcher(id)) ?: return
        val characteristics = imageParameters.characteristics
        // Album entries queue only an album removal and never touch a MediaStore row.
        if (characteristics["isAlbum"] == "true") {
            gridsManager.queueAction("removeElement", gridsManager.removeElementTask(imageParameters), removeElementCompletion)
            // Throws if an album entry has no albumName characteristic.
            val albumName: String = characteristics["albumName"]!!
            gridsManager.queueAction("removeAlbum", RemoveAlbumSuspend(gridsManager, albumName), RemoveAlbumNoop())
            return
        }
        // id must parse as a Long; otherwise NumberFormatException is thrown here, outside the
        // try.
        val imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id.toLong())
        try {
            context.contentResolver.delete(imageUri, null, null)
        } catch (e: Exception) {
            // Direct deletion was refused, so ask the user to confirm it
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Request code 13 identifies this confirmation's result. context must be an
                // Activity, or the cast throws.
                val deleteRequest = MediaStore.createDeleteRequest(
                    context.contentResolver,
                    listOf(imageUri),
                )
                (context as Activity).startIntentSenderForResult(
                    deleteRequest.intentSender,
                    13,
                    null,
                    0,
                    0,
                    0,
                    null,
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                // Below R, only a RecoverableSecurityException on Q carries a user action; any
                // other failure leaves the grid entry in place.
                val intentSender = e.userAction.actionIntent.intentSender
                (context as Activity).startIntentSenderForResult(
                    intentSender,
                    13,
                    null,
                    0,
                    0,
                    0,
                    null,
                )
            } else {
                return
            }
        }
        // The grid entry is queued once the delete succeeded or a confirmation was requested, so it
        // is queued even if the user declines the confirmation.
        gridsManager.queueAction("removeElement", gridsManager.removeElementTask(imageParameters), removeElementCompletion)
    }
}
