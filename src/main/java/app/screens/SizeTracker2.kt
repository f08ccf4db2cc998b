/*
 * Layout callback that writes the measured width and height, in pixels, into the two states as
 * floats each time it is invoked.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

private class SizeTracker2(
    val widthState: MutableState<Float>,
    val heightState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        widthState.value = it.size.width.toFloat()
        heightState.value = it.size.height.toFloat()
    }
}
