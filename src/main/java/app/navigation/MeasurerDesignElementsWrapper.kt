package app.navigation

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

// Emits the measurer's design elements before the wrapped content.
class MeasurerDesignElementsWrapper(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit
) {
    /**
     * createDesignElements is called again on every recomposition of this wrapper.
     */
    @Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
