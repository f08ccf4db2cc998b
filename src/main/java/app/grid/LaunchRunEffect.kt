package app.grid

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import c5.a_2
import c5.e_2
import kotlinx.coroutines.CoroutineScope

class LaunchRunEffect(
    state: a_2
) : (Composer, Int) -> Unit {
    val state: e_2 = state

    override fun invoke(composer: Composer, bitmask: Int){
        if ((bitmask and 0x000b) != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-2078714912, bitmask, -1, "com.example.susgallery.screens.grid.GridScreen.<anonymous>.<anonymous> (GridScreen.kt:774)")
            }
            // With a constant key, the LaunchedEffect starts once and is never restarted. A newly
            // remembered effect instance alone does not restart it.
            val key = true
            composer.startReplaceableGroup(1157296644)
            val currentState = state
            val invalid = composer.changed(currentState)
            val rElement = composer.rememberedValue()
            var effect = rElement

            // Rebuild the effect only when state changed or nothing is remembered yet. Otherwise
            // the same instance is reused.
            if (invalid || rElement == Composer.Empty) {
                effect = RunActionEffect(currentState)
                composer.updateRememberedValue(effect)
            }
            composer.endReplaceableGroup()
            LaunchedEffect(key, effect as suspend CoroutineScope.() -> Unit, composer, 70)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        else {
            composer.skipToGroupEnd()
        }
    }
}
