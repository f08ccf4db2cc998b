/*
 * Draws three dots in the theme's primary colour whose alphas pulse in a staggered wave. Each dot
 * has its own remembered Animatable, and a launched effect drives it. The row reads the animated
 * values when it composes, so each change redraws the dots.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory
import kotlinx.coroutines.delay

@Composable
fun LoadingAnimation3(
    theme: ThemesFactory,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    duration: Int = 400,
    initialAlpha: Float = 0.3f
) {
    // Each Animatable is remembered separately, so its value survives recomposition and the
    // effects below keep animating the same objects.
    val alphas = listOf(
        remember { Animatable(initialAlpha) },
        remember { Animatable(initialAlpha) },
        remember { Animatable(initialAlpha) }
    )

    // Each dot starts with a staggered delay, then pulses its alpha forever
    alphas.forEachIndexed { index, animatable ->
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so it starts once when this composable enters
            // composition and does not restart if duration changes. With duration 400 and three
            // dots, 400 / 3 = 133, so the dots start at 0, 133 and 266 ms.
            delay((duration / alphas.size).toLong() * index)
            // Reverse mode runs the alpha from initialAlpha up to 1 and back each cycle, and the
            // call never returns while the effect is active.
            animatable.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(duration),
                    repeatMode = RepeatMode.Reverse
                )
            )
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The spacer goes before every dot except the first, so it only separates neighbours.
        alphas.forEachIndexed { index, anim ->
            if (index != 0) Spacer(modifier = Modifier.width(6.dp))
            Box(
                modifier = Modifier
                    .size(size)
                    .clip(CircleShape)
                    .background(theme.primaryColor.copy(alpha = anim.value))
            )
        }
    }
}
