/*
 * Each call yields a separate observable Compose integer state that starts at minus one.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state factory (-1).
 */
object MinusOneStateFactory : Function0<MutableState<Int>> {
    override fun invoke(): MutableState<Int> = mutableStateOf(-1)
}
