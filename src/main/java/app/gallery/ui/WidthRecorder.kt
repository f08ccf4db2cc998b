/*
 * Layout callback that writes a laid-out element's measured width, in pixels, into an int state.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class WidthRecorder(
    private val widthState: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        widthState.value = coordinates.size.width
    }
}
