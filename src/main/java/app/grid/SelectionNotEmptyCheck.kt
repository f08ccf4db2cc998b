/*
 * Reports whether the selection state currently holds at least one id.
 */
package app.grid

import androidx.compose.runtime.MutableState

class SelectionNotEmptyCheck(private val selection: MutableState<Set<String>>) : () -> Boolean {
    override fun invoke(): Boolean {
        return selection.value.isNotEmpty()
    }
}
