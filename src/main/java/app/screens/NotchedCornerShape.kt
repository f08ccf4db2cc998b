package app.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Clips a sheet to a rounded rectangle with a notch cut into its top-right corner. Both values are
 * in dp and are converted to pixels in createOutline.
 */
class NotchedCornerShape(
    private val notchDepth: Float, // The depth of the notch from the top in dp
    private val notchWidth: Float // The width of the notch
) : Shape {

    /**
     * Kept in dp; createOutline converts it with the current density, so the corners keep the same
     * physical size on any screen.
     */
    private val radius = 16.dp.value // The radius of the rounded corners

    /**
     * The path runs clockwise from the top-left corner. Each arcTo has forceMoveTo false, so every
     * arc joins the previous segment and the outline stays one closed contour.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path()
        with(density) {
            // For example, at density 2.0 the 16 dp radius becomes 32 px, and a notchWidth of 40
            // becomes 80 px.
            val cornerRadius = radius.dp.toPx()
            val notchHeight = notchDepth.dp.toPx()
            val notchEndWidth = notchWidth.dp.toPx()
            // Top-left corner
            path.arcTo(
                rect = Rect(offset = Offset(0f, 0f), size = Size(cornerRadius * 2, cornerRadius * 2)),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // Line to the start of the notch
            path.lineTo(size.width - notchEndWidth - cornerRadius, 0f)
            // Top-right corner of the notch
            path.arcTo(
                rect = Rect(offset = Offset(size.width - notchEndWidth - cornerRadius * 2, 0f), size = Size(cornerRadius * 2, cornerRadius * 2)),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // Vertical line down to the end of the notch
            path.lineTo(size.width - notchEndWidth, notchHeight - cornerRadius)
            // Left-bottom corner of the notch
            path.arcTo(
                rect = Rect(offset = Offset(size.width - notchEndWidth, notchHeight - cornerRadius * 2), size = Size(cornerRadius * 2, cornerRadius * 2)),
                startAngleDegrees = 180f,
                sweepAngleDegrees = -90f,
                forceMoveTo = false
            )
            // Horizontal line to the right edge of the notch
            path.lineTo(size.width - cornerRadius, notchHeight)
            // Top-right corner of the sheet after the notch
            path.arcTo(
                rect = Rect(offset = Offset(size.width - cornerRadius * 2, notchHeight), size = Size(cornerRadius * 2, cornerRadius * 2)),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // Vertical line to the bottom-right corner of the sheet
            path.lineTo(size.width, size.height - cornerRadius)
            // Bottom-right corner
            path.arcTo(
                rect = Rect(offset = Offset(size.width - cornerRadius * 2, size.height - cornerRadius * 2), size = Size(cornerRadius * 2, cornerRadius * 2)),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // Bottom-left corner
            path.lineTo(cornerRadius, size.height)
            // This arc ends on the left edge. close() then draws the straight left side back up to
            // the top-left arc.
            path.arcTo(
                rect = Rect(offset = Offset(0f, size.height - cornerRadius * 2), size = Size(cornerRadius * 2, cornerRadius * 2)),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // Closing joins the last point to the first, so the left edge needs no explicit
            // lineTo.
            path.close()
        }
        return Outline.Generic(path)
    }
}
