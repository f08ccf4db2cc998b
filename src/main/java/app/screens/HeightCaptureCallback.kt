/*
 * A layout callback that writes the measured height, in pixels, into a MutableState each time it
 * runs, so readers of that state update.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Lambda

class HeightCaptureCallback(
    val heightState: MutableState<Int>,
) : Lambda<Unit>(1), (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        heightState.value = it.size.height
    }
}
