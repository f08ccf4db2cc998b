/*
 * Runs the callback in the third slot of the confirm triple first, then closes the dialog by
 * clearing its shared flag.
 */
package app.dropdown

import androidx.compose.runtime.MutableState

class ConfirmDialogAction(
    private val confirm: Triple<Int, String, () -> Unit>,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        confirm.third()

        showDialog.value = false
    }
}
