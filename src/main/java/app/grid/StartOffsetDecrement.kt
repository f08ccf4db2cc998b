/*
 * Each call shifts the offset state by startOffset minus 5. With startOffset 0 and a state of 20,
 * the state becomes 15.
 */
package app.grid

import androidx.compose.runtime.MutableState

internal class StartOffsetDecrement(
    private val startOffset: Float,
    private val offsetState: MutableState<Float>,
) : Function0<Unit> {
    override fun invoke() {
        offsetState.value = startOffset - 5F + offsetState.value
    }
}
