/*
 * Click handler that does nothing when disabled; when enabled it sets visible to true before
 * calling onClick.
 */
package alert

import androidx.compose.runtime.MutableState

internal class ConfirmAction(private val enabled: Boolean, private val onClick: () -> Unit, private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            // Set first, so onClick already sees visible as true.
            visible.value = true
            onClick()
        }
    }
}
