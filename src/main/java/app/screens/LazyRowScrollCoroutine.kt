package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

/**
 * Offset in px is size + circleCount × (x − size); a 100 px size, x 300 and factor 0.5 give 200,
 * truncated to Int.
 */
suspend fun LazyRowScrollCoroutine(
    listState: LazyListState,
    circleIndex: Int,
    tapOffset: Ref.ObjectRef<Offset>,
    circleCount: Float,
    density: PointerInputScope,
    circleSize: Dp,
) {
    // Scroll offset blends the item size with the tapped x position by the given factor
    listState.scrollToItem(
        index = circleIndex,
        scrollOffset = density.run { (circleSize.toPx() + tapOffset.element.x * circleCount - circleSize.toPx() * circleCount).toInt() }
    )
}
