/*
 * Singleton factory returning a fresh MutableState holding true on each call; screen uses it to
 * initialise its saveable one-shot flag.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class TrueStateFactory private constructor() : () -> MutableState<Boolean> {
    companion object {
        val instance = TrueStateFactory()
    }

    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
