/*
 * A semantics block matching MeasurerDesignInfoSemantics: each call passes the stored measurer to
 * setDesignInfoProvider for the given receiver.
 */
package app.gallery.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class MeasurerDesignInfoSemanticsV2(
  private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    setDesignInfoProvider(receiver, measurer)
  }
}
