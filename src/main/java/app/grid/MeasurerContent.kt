/*
 * Raw composable wrapper for ConstraintLayout content. Unless Compose lets it skip, the Measurer
 * first creates its design elements, and then the content runs.
 */
package app.grid

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.constraintlayout.compose.Measurer

class MeasurerContent(
    val measurer: Measurer,
    content: ComposableLambda
) : (Composer, Int) -> Unit {
    val content: (Composer, Int) -> Any? = content

    override fun invoke(composer: Composer, bitmask: Int){
        // The body runs when the bitmask test fails or the composer is not skipping. Otherwise the
        // whole group is skipped.
        if ((bitmask and 0x000b) != 0x2 || !composer.skipping){
            measurer.createDesignElements(composer, 0x8)
            content(composer, 0x6)
        } else composer.skipToGroupEnd()
    }
}
