package app.grid

import c5.e_2
import kotlinx.coroutines.CoroutineScope

class RunActionEffect(
    val state: e_2
) : suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs a() once each time the effect holding this instance is launched.
        state.a()
    }
}
