/*
 * Places the crop square's centre at an absolute pointer position, clamped so the square stays
 * inside the pointer area. Unlike the tap and drag croppers, it leaves the pixel bounds and
 * bitmaps untouched. It only seeds posX/posY, which delta-based dragging can then build on.
 */
package app.haircolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class DragOffsetHandler(
    private val tappedState: MutableState<Boolean>,
    private val posXState: MutableState<Float>,
    private val posYState: MutableState<Float>,
    private val cropLeftState: MutableState<Float>,
    private val cropSize: Float,
    private val scope: PointerInputScope,
    private val cropTopState: MutableState<Float>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        tappedState.value = true
        posXState.value = offset.x
        posYState.value = offset.y
        val half = cropSize / 2f
        cropLeftState.value = posXState.value.coerceIn(half, scope.size.width - half)
        cropTopState.value = posYState.value.coerceIn(half, scope.size.height - half)
    }
}
