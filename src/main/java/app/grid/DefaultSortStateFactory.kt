/*
 * Each call returns a new observable Compose state that starts as an empty set of strings.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state factory (empty set).
 */
object DefaultSortStateFactory : Function0<MutableState<Set<String>>> {
    override fun invoke(): MutableState<Set<String>> = mutableStateOf(emptySet())
}
