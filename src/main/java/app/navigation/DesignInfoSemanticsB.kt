/*
 * A semantics block that sets the receiver's designInfoProvider to the held Measurer; instances
 * with equal measurers compare equal.
 */
package app.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

data class DesignInfoSemanticsB(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(
        receiver: SemanticsPropertyReceiver
    ) {
        receiver.designInfoProvider = measurer
    }
}
