/*
 * A semantics block that registers the given Measurer as the node's design-info provider through
 * setDesignInfoProvider. Its body is the same as DesignInfoSemantics.
 */
package app.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider
import kotlin.jvm.internal.Lambda

class DesignInfoProviderSemantics(val measurer: Measurer) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
