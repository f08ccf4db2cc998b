/*
 * Stores the three fit ratios and derives two quotients from them. The quotients read the states
 * just written, so the order of assignments matters.
 */
package app.screens

import androidx.compose.runtime.MutableState

internal fun ScaleStateUpdater(
    minScale: Float,
    minWidth: Float,
    minHeight: Float,
    fitScaleState: MutableState<Float>,
    scaleState: MutableState<Float>,
    fractionState: MutableState<Float>,
    fitWidthState: MutableState<Float>,
    fitHeightState: MutableState<Float>,
) {
    fitScaleState.value = minScale
    scaleState.value = minWidth
    fractionState.value = minHeight
    fitWidthState.value = fitScaleState.value / fractionState.value
    fitHeightState.value = fractionState.value / scaleState.value
}
