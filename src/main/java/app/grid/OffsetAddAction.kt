/*
 * Raises the shared offset state by offset minus five, so an offset of 20 adds 15.
 */
package app.grid

class OffsetAddAction(
    private val offset: Float,
    private val offsetState: androidx.compose.runtime.MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        offsetState.value += (offset) - 5f
    }
}
