/*
 * Each call lowers the shared offset state by offset minus five, so 10 subtracts 5.
 */
package app.grid

class OffsetSubtractRepeatAction(
    private val offset: Float,
    private val offsetState: androidx.compose.runtime.MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        offsetState.value -= (offset) - 5f
    }
}
