/*
 * Records a layout's measured pixel width and height into two mutable integer refs; because these
 * are plain refs, writing them triggers no recomposition or redraw.
 */
package app.screens

import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref

class MeasureSizeSetter(
    val widthRef: Ref.IntRef,
    val heightRef: Ref.IntRef,
) : (LayoutCoordinates) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: LayoutCoordinates) = p1.run {
        widthRef.element = size.width
        heightRef.element = size.height
    }

}
