/*
 * Connects drag gesture detection to three handler objects, created once per call, that share
 * mutable state. The start and move handlers both get the touch position, radius, scale factor,
 * marker size and this scope. The move and end handlers both get the source bitmap, crop bounds
 * and mask, so the end handler reads whatever the move handler last wrote.
 */
package app.haircolor

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.DragGestureLambda(
    isDragging: MutableState<Boolean>,
    touchX: MutableState<Float>,
    touchY: MutableState<Float>,
    touchRadius: MutableState<Float>,
    scaleFactor: Float,
    markerSize: MutableState<Float>,
    sourceBitmap: Bitmap,
    resultBitmap: MutableState<Bitmap>,
    context: Context,
    hue: MutableState<Float>,
    saturation: MutableState<Float>,
    brightness: MutableState<Float>,
    contrast: MutableState<Float>,
    intensity: MutableState<Float>,
    cropLeft: MutableState<Float>,
    cropTop: MutableState<Float>,
    cropRight: MutableState<Float>,
    cropBottom: MutableState<Float>,
    maskBitmap: MutableState<Bitmap>,
    previewBitmap: MutableState<Bitmap>,
    imageWidth: Int,
    imageHeight: Int,
) = detectDragGestures(
    onDragStart = DragOffsetHandler(isDragging, touchX, touchY, touchRadius, scaleFactor, this, markerSize),
    onDragEnd = CropBitmapAction(
        isDragging, sourceBitmap, resultBitmap, context, hue, saturation, brightness, contrast,
        intensity, cropLeft, cropTop, cropRight, cropBottom, maskBitmap, previewBitmap
    ),
    onDrag = DragCropHandler(
        isDragging, touchX, touchY, touchRadius, scaleFactor, this, markerSize, imageWidth, imageHeight,
        sourceBitmap, cropLeft, cropTop, cropRight, cropBottom, maskBitmap
    )
)
