/*
 * Works out fit ratios for an image from its pixel size and the available width and height, then
 * hands them to ScaleStateUpdater on the main dispatcher. It reads only the file's bounds and EXIF
 * orientation, not its pixels. Nothing happens unless the scale, fraction and zoom states are all
 * still exactly 1.
 */
package app.screens

import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.exifinterface.media.ExifInterface
import app.gallery.grids.ImageParameters
import app.navigation.SettingsDataModel
import app.ui.LayoutDefaults.TopBarHeight
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ImageSizeLoader(
    image: ImageParameters,
    widthDp: Float,
    heightDp: Float,
    heightPxState: MutableState<Int>,
    selectedState: MutableState<Boolean>,
    settings: SettingsDataModel,
    scaleState: MutableState<Float>,
    fractionState: MutableState<Float>,
    zoomState: MutableState<Float>,
    widthRatioState: MutableState<Float>,
    fitWidthState: MutableState<Float>,
    fitHeightState: MutableState<Float>,
) {
    try {
        // ScaleStateUpdater overwrites these three states, so this work usually runs once per
        // image unless they are reset to 1.
        if (scaleState.value == 1f &&
            fractionState.value == 1f &&
            zoomState.value == 1f
        ) {
            val imageBounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(image.pathToFile, imageBounds)
            // A failed decode leaves the dimensions non-positive, so the function returns with
            // every state unchanged.
            if (imageBounds.outWidth <= 0 || imageBounds.outHeight <= 0) return

            val orientation = ExifInterface(image.pathToFile)
                .getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL,
                )
            val rotation = exifToDegrees(orientation)
            // For a 90° or 270° EXIF rotation the displayed width is the stored height, so the two
            // are swapped.
            if (rotation == 90 || rotation == 270) {
                val tmp = imageBounds.outHeight
                imageBounds.outHeight = imageBounds.outWidth
                imageBounds.outWidth = tmp
            }

            // If widthDp converts to 1080 px and heightDp to 2400 px, a 4000 × 3000 image gives a
            // width ratio of 0.27 and a height ratio of 0.8. minScale is then 0.27, so width
            // limits the fit.
            widthRatioState.value = widthDp.dpToPx() / imageBounds.outWidth
            heightPxState.value = imageBounds.outHeight

            val heightRatio = heightDp.dpToPx() / imageBounds.outHeight
            // fractionRatio takes the top bar out of the available height, and scaleRatio also
            // takes out the share of heightDp returned by bottomBarFraction.
            val fractionRatio = heightRatio - TopBarHeight.value.dpToPx() / imageBounds.outHeight
            val heightFactor = bottomBarFraction(selectedState.value, settings, heightDp)
            val scaleRatio = fractionRatio - heightDp.dpToPx() * heightFactor / imageBounds.outHeight

            val minScale = minOf(widthRatioState.value, heightRatio)
            val minWidth = minOf(widthRatioState.value, fractionRatio)
            val minHeight = minOf(widthRatioState.value, scaleRatio)

            // Only ScaleStateUpdater's writes run on the main dispatcher; widthRatioState and
            // heightPxState were already written from the caller's context.
            withContext(Dispatchers.Main) {
                ScaleStateUpdater(
                    minScale,
                    minWidth,
                    minHeight,
                    zoomState,
                    scaleState,
                    fractionState,
                    fitWidthState,
                    fitHeightState,
                )
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown. On any other exception, such as an unreadable file, the stack
        // trace is printed and every state keeps its previous value.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}
