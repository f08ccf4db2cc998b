/*
 * Each time it is invoked, copies the laid-out element's size in pixels into the two float states
 * for width and height.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class SizeTracker(private val widthState: MutableState<Float>, private val heightState: MutableState<Float>) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        widthState.value = coordinates.size.width.toFloat()
        heightState.value = coordinates.size.height.toFloat()
    }
}
