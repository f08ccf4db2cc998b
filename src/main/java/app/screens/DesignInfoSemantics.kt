/*
 * A semantics block that sets the given Measurer as the node's design-info provider. It behaves
 * exactly like DesignInfoProviderSemantics, so either can be passed.
 */
package app.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider
import kotlin.jvm.internal.Lambda

class DesignInfoSemantics(val measurer: Measurer) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
