/*
 * Returns the larger of two float states, reading both each time it is called.
 */
package app.haircolor

import androidx.compose.runtime.MutableState

internal class MaxStateLambda(
    private val firstState: MutableState<Float>,
    private val secondState: MutableState<Float>
) : () -> Float {

    override fun invoke(): Float {
        return maxOf(firstState.value, secondState.value)
    }
}
