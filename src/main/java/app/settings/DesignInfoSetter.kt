/*
 * Semantics block that hands a Measurer, which may be null, to setDesignInfoProvider on the
 * receiving semantics node.
 */
package app.settings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSetter(private val measurer: Measurer?) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.setDesignInfoProvider(measurer)
    }
}
