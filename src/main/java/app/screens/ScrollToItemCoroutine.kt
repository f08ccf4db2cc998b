package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

// Keeps the first visible item and offsets it by the stored x position,
// adding distanceDp when that item is not itemIndex.
suspend fun scrollToItemCoroutine(state: LazyListState, itemIndex: Int, offsetRef: Ref.ObjectRef<Offset>, scope: PointerInputScope, distanceDp: Dp) {
    state.firstVisibleItemIndex.let {
        state.scrollToItem(
            it,
            if(state.firstVisibleItemIndex == itemIndex) offsetRef.element.x.toInt()
            else offsetRef.element.x.toInt() + scope.run { distanceDp.toPx() }.toInt()
        )
    }
}
