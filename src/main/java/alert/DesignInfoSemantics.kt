/*
 * Returns a semantics block that sets the given measurer as the node's designInfoProvider.
 */
package alert

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

public fun DesignInfoSemantics(measurer: Measurer): (SemanticsPropertyReceiver) -> Unit = { receiver ->
    receiver.designInfoProvider = measurer
}
