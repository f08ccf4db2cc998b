/*
 * A layout callback that writes the measured width and height, in pixels, into two MutableStates.
 * This is the pair CrossLinesDrawer reads to place its lines.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Lambda

class SizeCaptureCallback(
    val widthState: MutableState<Int>,
    val heightState: MutableState<Int>
) : Lambda<Unit>(1), (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        widthState.value = it.size.width
        heightState.value = it.size.height
    }
}
