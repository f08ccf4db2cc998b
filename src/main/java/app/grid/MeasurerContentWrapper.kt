package app.grid

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

/**
 * Wraps content with measurer's design elements.
 *
 * @param measurer The Measurer that provides design elements
 * @param content The content to wrap
 */
class MeasurerContentWrapper(
    private val measurer: Measurer,
    private val content: @Composable () -> Unit
) {
    /**
     * Invokes the content block after creating design elements.
     *
     * @return Unit
     */
    @Composable
    operator fun invoke() {
        // createDesignElements always runs before content is composed.
        measurer.createDesignElements()
        content()
    }
}
