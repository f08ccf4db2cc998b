/*
 * A semantics block that registers the given measurer as the design info provider on whatever
 * semantics receiver it is invoked with.
 */
package app.settings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSemantics3(val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(prop: SemanticsPropertyReceiver) {
        prop.setDesignInfoProvider(measurer)
    }
}
