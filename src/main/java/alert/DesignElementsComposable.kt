/*
 * A composable function object taking a composer and change flags. When the flags allow skipping
 * and the composer is skipping, it jumps to the group end. Otherwise it has the measurer create
 * its design elements and then runs the content lambda, in that order.
 */
package alert

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

class DesignElementsComposable(val measurer: Measurer, val content: ComposableLambda) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            measurer.createDesignElements(composer, 8)
            content(composer, 6)
        }
    }
}
