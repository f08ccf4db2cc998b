// Stand-in for SmartToolFactory's Compose ColorfulSlider (served only on JitPack): a slider whose
// tracks are painted with a colour or a brush, drawn on a Canvas and moved by tap or horizontal drag.
// Only the parameters the app passes.
package com.smarttoolfactory.slider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max

/** A track or thumb paint: a plain colour, or a brush such as a gradient. */
class SliderBrushColor(val color: Color = Color.Unspecified, val brush: Brush? = null) {
    val activeBrush: Brush get() = brush ?: SolidColor(color)
}

/**
 * Only thumb and track colours are kept here. The library's colour set also holds disabled and
 * tick colours, which this stub never draws.
 */
class MaterialSliderColors(
    val thumbColor: SliderBrushColor,
    val activeTrackColor: SliderBrushColor,
    val inactiveTrackColor: SliderBrushColor,
)

object MaterialSliderDefaults {
    @Composable
    fun materialColors(
        activeTrackColor: SliderBrushColor = SliderBrushColor(MaterialTheme.colors.primary),
        inactiveTrackColor: SliderBrushColor = SliderBrushColor(MaterialTheme.colors.primary.copy(alpha = 0.24f)),
        thumbColor: SliderBrushColor = SliderBrushColor(Color.White),
    ): MaterialSliderColors = MaterialSliderColors(thumbColor, activeTrackColor, inactiveTrackColor)
}

@Composable
fun ColorfulSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    trackHeight: Dp = 4.dp,
    thumbRadius: Dp = 6.dp,
    colors: MaterialSliderColors = MaterialSliderDefaults.materialColors(),
    drawInactiveTrack: Boolean = true,
) {
    val onChange by rememberUpdatedState(onValueChange)
    val span = valueRange.endInclusive - valueRange.start
    val fraction = if (span == 0f) 0f else ((value - valueRange.start) / span).coerceIn(0f, 1f)

    fun valueAt(x: Float, width: Float, radius: Float): Float {
        val usable = (width - 2 * radius).coerceAtLeast(1f)
        return valueRange.start + ((x - radius) / usable).coerceIn(0f, 1f) * span
    }

    Canvas(
        modifier
            .defaultMinSize(minWidth = thumbRadius * 4, minHeight = max(trackHeight, thumbRadius * 2))
            .progressSemantics(value, valueRange)
            .semantics {
                setProgress { target ->
                    onChange(target.coerceIn(valueRange.start, valueRange.endInclusive))
                    true
                }
            }
            .pointerInput(valueRange, thumbRadius) {
                val radius = thumbRadius.toPx()
                detectTapGestures { onChange(valueAt(it.x, size.width.toFloat(), radius)) }
            }
            .pointerInput(valueRange, thumbRadius) {
                val radius = thumbRadius.toPx()
                detectHorizontalDragGestures { change, _ ->
                    change.consume()
                    onChange(valueAt(change.position.x, size.width.toFloat(), radius))
                }
            }
    ) {
        val radius = thumbRadius.toPx()
        val y = size.height / 2
        val start = Offset(radius, y)
        val end = Offset(size.width - radius, y)
        val thumb = Offset(start.x + (end.x - start.x) * fraction, y)
        val stroke = trackHeight.toPx()
        if (drawInactiveTrack) drawLine(colors.inactiveTrackColor.activeBrush, start, end, stroke, StrokeCap.Round)
        drawLine(colors.activeTrackColor.activeBrush, start, thumb, stroke, StrokeCap.Round)
        drawCircle(colors.thumbColor.activeBrush, radius, thumb)
    }
}
