/*
 * Draws a toggle switch on a Canvas as a rounded track colored from the theme, with a circular
 * thumb whose horizontal position animates between two ends. A tap flips the shared boolean state
 * and reports the new value to onCheckedChange. The recomposition that follows retargets the
 * animation. The drawing is scaled visually by scale without changing its layout size.
 */
package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory

@Composable
fun CustomSwitch(
    scale: Float = 2f,
    width: Dp = 36.dp,
    height: Dp = 20.dp,
    theme: ThemesFactory,
    color: Color = Color.White,
    thumbSize: Dp = 2.dp,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    state: MutableState<Boolean>  = remember { mutableStateOf(true) }
){
    val trackColorOn = theme.cardColor
    val trackColorOff = theme.textColor
    // The thumb radius is half the height minus thumbSize, so the defaults give 20dp / 2 - 2dp =
    // 8dp.
    val thumbRadius = ((height / 2) - thumbSize)
    // When on, the thumb center targets width - radius - thumbSize; when off, it targets radius +
    // thumbSize. The defaults give 36 - 8 - 2 = 26dp and 10dp, converted to pixels.
    val animatePosition = animateFloatAsState(
        targetValue = if (state.value)
            with(LocalDensity.current){(width - thumbRadius - thumbSize).toPx()}
        else
            with(LocalDensity.current){(thumbRadius + thumbSize).toPx()}
    )

    Canvas(
        modifier = Modifier
            .size(width = width, height = height)
            .scale(scale = scale)
            .pointerInput(Unit) {
                // The callback gets the negated value before state is written, so it sees the
                // value the switch is about to take.
                detectTapGestures(
                    onTap = {
                        onCheckedChange?.invoke(
                            !state.value
                        )
                        state.value = !state.value
                    }
                )
            }
    ) {
        drawRoundRect(
            color = if (state.value) trackColorOn else trackColorOff,
            cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx())
        )
        drawCircle(
            color = color,
            radius = thumbRadius.toPx(),
            center = Offset(
                x = animatePosition.value,
                y = size.height / 2
            )
        )
    }
    Spacer(Modifier.height(18.dp))
}
