/*
 * Callable close handler that clears the shared visible flag, logs a close event, then runs
 * onClose.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.json.AppUtils

class CloseReviewAction(
    private val visible: MutableState<Boolean>,
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        visible.value = false
        AppUtils.logFirebaseEvent("close_review")
        onClose()
    }
}
