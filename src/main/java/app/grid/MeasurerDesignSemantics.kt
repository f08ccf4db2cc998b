/*
 * Semantics lambda that assigns the Measurer as designInfoProvider on the receiver, matching
 * MeasurerDesignInfoSemantics line for line.
 */
package app.grid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class MeasurerDesignSemantics(
    val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
