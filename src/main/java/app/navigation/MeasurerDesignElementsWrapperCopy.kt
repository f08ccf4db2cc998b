package app.navigation

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

// Emits the measurer's design elements before the wrapped content.
class MeasurerDesignElementsWrapperCopy(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit
) {
    /**
     * Same order as MeasurerDesignElementsWrapper: design elements are created on every
     * composition, then the content.
     */
    @Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
