/*
 * A semantics block that registers the stored measurer as the design info provider on the
 * receiving node through setDesignInfoProvider.
 */
package app.gallery.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class MeasurerDesignInfoSemantics(
  private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    setDesignInfoProvider(receiver, measurer)
  }
}
