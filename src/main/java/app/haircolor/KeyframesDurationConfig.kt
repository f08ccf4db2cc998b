/*
 * Sets a keyframes animation's total duration to 600 milliseconds.
 */
package app.haircolor

import androidx.compose.animation.core.KeyframesSpec

internal val keyframesDurationConfig: KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
    durationMillis = 600
}
