/*
 * Draws two parts of a subscription screen: an outlined pill button that passes a fixed
 * subscription id to onClick, and a slider whose circled icon marker sits on a horizontal line. In
 * the slider, onGloballyPositioned stores the Spacer's size, the two slide targets and a square
 * icon bitmap in remembered state. A one-shot LaunchedEffect animates an Animatable between those
 * targets. drawWithContent reads the animated x on each frame to place the icon, circle and line.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.delay
import sus.test.myapp.R

// This part of the SusScreen file holds two composables: the button that starts the
// subscription purchase flow, and an animated logo slider that moves the app icon inside
// an outlined circle along a line.

@Composable
fun SusBuySubscriptionButton(
    theme: ThemesFactory,
    setIsSubscribedSusScreen: suspend (Boolean) -> Unit,
    onClick: (String) -> Unit,
    modifier: Modifier,
    ) {
    // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape; with zero
    // elevation and a transparent background, only the 2.dp border in theme.backgroundColor shows.
    Button(
        shape = RoundedCornerShape(50),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        border = BorderStroke(2.dp, theme.backgroundColor),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        onClick = {
            onClick("weekly_basic_subscription")
        },
        modifier = modifier,
    ) {
        // The label uses the border's colour, so both follow the theme together.
        Text(stringResource(R.string.not_subscribed_sus_screen_start_free_trial_text),
                color = theme.backgroundColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Center
        )
    }
}

@Composable
fun SusLogoScreenSlider(
    theme: ThemesFactory,
    period: Long = 200,
    iconSizeRatio: Int = 2,
    strokeWidth: Dp = 2.dp,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // w and h hold the measured size in pixels and stay 0 until the first layout callback.
    var w = remember { mutableFloatStateOf(0f) }
    var h = remember { mutableFloatStateOf(0f) }
    // Holds the marker's centre x in pixels, starting at 0.
    var animationValue = remember { androidx.compose.animation.core.Animatable(0f) }
    // This 1x1 placeholder is drawn until layout supplies the real icon.
    var imageToBitmap = remember { mutableStateOf(ImageBitmap(1, 1)) }
    var initialPositionAnimation = remember { mutableFloatStateOf(0f)}
    var endPositionAnimation = remember { mutableFloatStateOf(0f) }

    // Jump to the start, wait, slide to the end position, wait, then slide back to the start.
    LaunchedEffect(Unit) {
        // Each target is read when its animateTo call starts, so a layout update before a step
        // changes where that step goes. With the default period of 200, the steps are a 0 ms jump,
        // a 600 ms wait, a 200 ms slide, a 200 ms wait and a 100 ms return.
        animationValue.animateTo(
            targetValue = initialPositionAnimation.floatValue,
            animationSpec = TweenSpec(
                durationMillis = 0,
                easing = LinearOutSlowInEasing
            ),
        )
        delay(period * 3)
        animationValue.animateTo(
            targetValue = endPositionAnimation.floatValue,
            animationSpec = TweenSpec(
                durationMillis = period.toInt(),
                easing = LinearOutSlowInEasing
            ),
        )
        delay(period)
        animationValue.animateTo(
            targetValue = initialPositionAnimation.floatValue,
            animationSpec = TweenSpec(
                durationMillis = period.toInt() / 2,
                easing = LinearOutSlowInEasing
            ),
        )
    }

    Spacer(
        Modifier
            .applyBrushToMask(SolidColor(theme.accentColor))
            .onGloballyPositioned {
                w.floatValue = it.size.width.toFloat()
                h.floatValue = it.size.height.toFloat()

                // For width 300 and height 60, the start x is 300 - 30 - 20 = 250 and the end x is
                // 300 - 60 = 240, so the marker slides 10 px left and back.
                initialPositionAnimation.floatValue = (it.size.width - it.size.height / 2f - 20f)
                endPositionAnimation.floatValue = it.size.width - it.size.height / 2f * 2f

                // The icon is rasterised at h by h pixels on every positioning callback and scaled
                // down when drawn.
                imageToBitmap.value = context.getDrawable(R.drawable.sus_icon)!!.toBitmap(readFloatStateD(h).toInt(), readFloatStateD(h).toInt()).asImageBitmap()
            }
            .drawWithContent {
                // Content is drawn first, so the icon, circle and line are painted above it.
                drawContent()
                // The icon's side is h / iconSizeRatio. With h at 60 and a ratio of 2, it is 30 px
                // and drawn at (x - 15, 15), centred on the circle. Integer division truncates odd
                // sizes.
                drawImage(
                    image = imageToBitmap.value,
                    dstOffset = IntOffset(
                        animationValue.value.toInt() - (readFloatStateD(h)
                            .toInt() / iconSizeRatio) / 2, (readFloatStateD(h)
                            .toInt() / 2) - (readFloatStateD(h)
                            .toInt() / iconSizeRatio) / 2
                    ),
                    dstSize = IntSize((readFloatStateD(h)
                        .toInt() / iconSizeRatio), (readFloatStateD(h)
                        .toInt() / iconSizeRatio))
                )

                // The radius is half the height minus (strokeWidth - 1) dp, which is 1 dp less
                // with the default 2.dp. The circle is drawn after the icon, so its outline sits
                // on top.
                drawCircle(
                    color = theme.accentColor,
                    center = Offset(animationValue.value, size.height / 2),
                    radius = size.height / 2 - (strokeWidth.value - 1).dp.toPx(),
                    style = Stroke(strokeWidth.toPx())
                )

                // The line starts half the height right of the marker's centre, near the circle's
                // right edge, and runs at mid-height to the Spacer's right edge.
                drawLine(
                    color = theme.accentColor,
                    start = Offset(size.height / 2 + animationValue.value, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = strokeWidth.toPx()
                )
            }
            .then(modifier)
    )
}
