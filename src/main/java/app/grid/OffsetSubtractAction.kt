/*
 * Lowers the shared offset state by offset minus five, so 20 subtracts 15 and 3 adds 2.
 */
package app.grid

class OffsetSubtractAction(
    private val offset: Float,
    private val offsetState: androidx.compose.runtime.MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        offsetState.value -= offset - 5f
    }
}
