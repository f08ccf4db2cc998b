/*
 * Flips the toggled flag on each call, but does nothing while selection is active.
 */
package app.grid

import androidx.compose.runtime.MutableState

class ToggleFlagAction(
    private val selectionActive: MutableState<Boolean>,
    private val toggled: MutableState<Boolean>
):()->Unit {
    override fun invoke(){
        if (!selectionActive.value){
            toggled.value = !toggled.value
        }
    }
}
