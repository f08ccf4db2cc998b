package app.navigation

import androidx.compose.runtime.Composer
import androidx.constraintlayout.compose.Measurer

class MeasurerContent(
    private val measurer: Measurer,
    private val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags report no change and the composer allows skipping, the whole
        // group is skipped.
        if ((changed and 0xb) xor 2 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            measurer.createDesignElements(composer, 8)
            content(composer, 6)
        }
    }
}
