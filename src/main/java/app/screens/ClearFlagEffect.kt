/*
 * Sets the given Boolean state to false, clearing the flag.
 */
package app.screens

import androidx.compose.runtime.MutableState

suspend fun ClearFlagEffect(flagState: MutableState<Boolean>) {
    flagState.value = false
}
