/*
 * Semantics block that sets the node's designInfoProvider to the given Measurer, the same work
 * MeasurerDesignSemantics does.
 */
package app.grid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class MeasurerDesignInfoSemantics(
    val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(map: SemanticsPropertyReceiver) { map.designInfoProvider = measurer }
}
