/*
 * Layout callback that writes the element's measured pixel width into two separate states on every
 * call, so the two always hold the same value.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class RecordWidthState(
    private val widthState: MutableState<Int>,
    private val widthStateCopy: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        widthState.value = coordinates.size.width
        widthStateCopy.value = coordinates.size.width
    }
}
