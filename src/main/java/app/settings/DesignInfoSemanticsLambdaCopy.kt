/*
 * Semantics block that registers the given ConstraintLayout measurer as the design-info provider
 * on whichever node receives it.
 */
package app.settings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSemanticsLambdaCopy(val measurer:Measurer):(SemanticsPropertyReceiver)->Unit
{
    override fun invoke(receiver: SemanticsPropertyReceiver)
    {
        receiver.setDesignInfoProvider(measurer)
    }
}
