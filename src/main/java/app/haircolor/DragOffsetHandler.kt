package app.haircolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.util.StringComparators

/**
 * Moves the crop square to an absolute pointer position. The bitmap and the four pixel-rectangle
 * states are left as they were.
 */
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
        cropLeftState.value = StringComparators.clamp(posXState.value, half, scope.size.width - half)
        cropTopState.value = StringComparators.clamp(posYState.value, half, scope.size.height - half)
    }
}
