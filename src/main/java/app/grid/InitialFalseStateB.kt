/*
 * Every invocation creates its own observable Compose state whose value starts false.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state factory (false).
 */
object InitialFalseStateB : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
