/*
 * Returns a fresh MutableState on each call, so no two callers share one.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object EmptyStringStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
