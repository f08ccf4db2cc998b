/*
 * Turns a drag gesture into a square crop selection over an image centred in the pointer area, and
 * crops the bitmap when the drag ends. The touch-down point fixes one corner and the finger moves
 * the opposite one. The selection is kept square and inside the cropInfoWidth by cropInfoHeight
 * content area. Every position lives in caller-owned MutableState, so the UI redraws as it
 * changes. On release the selection is scaled to bitmap pixels, cropped into cropPreviewBitmap and
 * appended to an undo history, or the current history entry is restored if the selection has no
 * area.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * cropX/cropY hold the fixed start corner, activeCornerX/Y the raw finger position, anchorX/Y the
 * squared opposite corner, and srcX..dstY the normalised box in content coordinates. Callers must
 * keep an entry at cropHistoryIndex, because an empty drag reads it back.
 */
suspend fun PointerInputScope.cropDragCoroutine(
    cropDragging: MutableState<Boolean>,
    cropX: MutableState<Float>,
    cropInfoWidth: MutableState<Float>,
    cropY: MutableState<Float>,
    cropInfoHeight: MutableState<Float>,
    anchorX: MutableState<Float>,
    anchorY: MutableState<Float>,
    activeCornerX: MutableState<Float>,
    activeCornerY: MutableState<Float>,
    srcX: MutableState<Float>,
    dstX: MutableState<Float>,
    srcY: MutableState<Float>,
    dstY: MutableState<Float>,
    dispW: Int,
    dispH: Int,
    bitmap: Bitmap,
    cropHistoryIndex: MutableState<Int>,
    cropHistory: SnapshotStateList<Pair<Offset, Offset>>,
    cropPreviewBitmap: MutableState<Bitmap>,
    diagDirection: MutableState<Boolean>,
) {
    // On start, the centring margin is subtracted and the result clamped at 0 to give content
    // coordinates. All corners begin there, so the box has zero size. While dragging, the larger
    // axis distance sets a square. Example: start (100,100) and finger (160,130) give xDist 60 and
    // yDist 30, so the anchor is (160,160). After clamping, dst is trimmed to the shorter side.
    detectDragGestures(
        onDragStart = { offset ->
            cropDragging.value = true
            cropX.value = max(offset.x - (size.width.toFloat() - cropInfoWidth.value) / 2f, 0f)
            cropY.value =
                max(offset.y - (size.height.toFloat() - cropInfoHeight.value) / 2f, 0f)
            anchorX.value =
                max(offset.x - (size.width.toFloat() - cropInfoWidth.value) / 2f, 0f)
            anchorY.value =
                max(offset.y - (size.height.toFloat() - cropInfoHeight.value) / 2f, 0f)
            activeCornerX.value =
                max(offset.x - (size.width.toFloat() - cropInfoWidth.value) / 2f, 0f)
            activeCornerY.value =
                max(offset.y - (size.height.toFloat() - cropInfoHeight.value) / 2f, 0f)

            srcX.value = min(cropX.value, anchorX.value)
            dstX.value = max(cropX.value, anchorX.value)
            srcY.value = min(cropY.value, anchorY.value)
            dstY.value = max(cropY.value, anchorY.value)
        },
        onDragEnd = {
            // Apply crop to bitmap
            val displayedBitmapWidth = dispW
            val displayedBitmapHeight = dispH
            val cropInfoWidthValue = cropInfoWidth.value
            val cropInfoHeightValue = cropInfoHeight.value
            val cropX = srcX.value * displayedBitmapWidth / cropInfoWidthValue
            val cropY = srcY.value * displayedBitmapHeight / cropInfoHeightValue
            val cropWidth = (dstX.value * displayedBitmapWidth / cropInfoWidthValue - cropX).toInt()
            val cropHeight = (dstY.value * displayedBitmapHeight / cropInfoHeightValue - cropY).toInt()

            if (cropWidth > 0 && cropHeight > 0) {
                // The box is scaled by dispW/cropInfoWidth and dispH/cropInfoHeight. Example:
                // cropInfoWidth 500, dispW 1000, srcX 50 and dstX 250 give x 100 and width 400.
                val croppedBitmap =
                    Bitmap.createBitmap(bitmap, cropX.toInt(), cropY.toInt(), cropWidth, cropHeight)
                cropPreviewBitmap.value = croppedBitmap

                // Entries after the current index are redo states, so a new crop discards them
                // before it is appended.
                while (cropHistoryIndex.value < cropHistory.size - 1) {
                    cropHistory.removeAt(cropHistory.size - 1)
                }
                cropHistory.add(
                    Pair(
                        Offset(srcX.value, srcY.value),
                        Offset(dstX.value, dstY.value)
                    )
                )
                // The index then points at the entry just added.
                cropHistoryIndex.value += 1
            } else {
                // A selection with no area is reverted to the last committed box, so the overlay
                // snaps back.
                srcX.value = cropHistory[cropHistoryIndex.value].first.x
                dstX.value = cropHistory[cropHistoryIndex.value].second.x
                srcY.value = cropHistory[cropHistoryIndex.value].first.y
                dstY.value = cropHistory[cropHistoryIndex.value].second.y
            }
        },
        onDrag = { change, dragAmount ->
            activeCornerX.value += dragAmount.x
            activeCornerY.value += dragAmount.y

            diagDirection.value = (activeCornerY.value - cropY.value) > 0

            val xDist = abs(activeCornerX.value - cropX.value)
            val xSign = if (activeCornerX.value - cropX.value > 0f) 1 else -1
            val yDist = abs(activeCornerY.value - cropY.value)
            val ySign = if (activeCornerY.value - cropY.value > 0f) 1 else -1

            anchorX.value = cropX.value + xSign * max(xDist, yDist)
            anchorY.value = cropY.value + ySign * max(xDist, yDist)

            srcX.value = min(cropX.value, anchorX.value).coerceIn(0f, cropInfoWidth.value)
            dstX.value = max(cropX.value, anchorX.value).coerceIn(0f, cropInfoWidth.value)

            srcY.value = min(cropY.value, anchorY.value).coerceIn(0f, cropInfoHeight.value)
            dstY.value = max(cropY.value, anchorY.value).coerceIn(0f, cropInfoHeight.value)

            dstX.value = srcX.value + min(dstX.value - srcX.value, dstY.value - srcY.value)
            dstY.value = srcY.value + min(dstX.value - srcX.value, dstY.value - srcY.value)
        }
    )
}
