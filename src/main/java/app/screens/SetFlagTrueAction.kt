/*
 * Callback that sets the shared boolean state to true; repeated calls leave it true.
 */
package app.screens

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
