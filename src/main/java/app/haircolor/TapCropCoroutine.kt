/*
 * Installs tap detection on a pointer input scope and hands every tap to a TapOffsetCropper built
 * from the given states.
 */
package app.haircolor

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * detectTapGestures does not return while the gesture coroutine is active, so this call only ends
 * on cancellation. The receiver is passed as the cropper's scope, so each tap reads the current
 * layout size. The states are passed as references and read at tap time, while cropSize and the
 * bitmap dimensions are fixed when the cropper is built.
 */
internal suspend fun PointerInputScope.TapCropCoroutine(
    tappedState: MutableState<Boolean>,
    posXState: MutableState<Float>,
    posYState: MutableState<Float>,
    cropLeftState: MutableState<Float>,
    cropSize: Float,
    cropTopState: MutableState<Float>,
    bitmapWidth: Int,
    bitmapHeight: Int,
    sourceBitmap: Bitmap,
    whiteMaskState: MutableState<Bitmap>,
    context: Context,
    hueState: MutableState<Float>,
    satState: MutableState<Float>,
    brightState: MutableState<Float>,
    curveState: MutableState<Float>,
    strengthState: MutableState<Float>,
    leftFractionState: MutableState<Float>,
    topFractionState: MutableState<Float>,
    rightFractionState: MutableState<Float>,
    bottomFractionState: MutableState<Float>,
    croppedBitmapState: MutableState<Bitmap>,
    resultBitmapState: MutableState<Bitmap>
) = detectTapGestures(
    onTap = TapOffsetCropper(
        tappedState, posXState, posYState, cropLeftState, cropSize, this,
        cropTopState, bitmapWidth, bitmapHeight, sourceBitmap, whiteMaskState, context,
        hueState, satState, brightState, curveState, strengthState,
        leftFractionState, topFractionState, rightFractionState, bottomFractionState,
        croppedBitmapState, resultBitmapState
    )
)
