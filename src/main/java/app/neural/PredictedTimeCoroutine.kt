/*
 * Moves the progress bar to 10% in 200 ms, then to full over the predicted time minus 200 ms,
 * clamped at zero.
 */
package app.neural

import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay
import kotlin.math.max

internal suspend fun predictedTimeCoroutine(manager : NeuralProcessManager, predictedTime : Long) {
	manager.progress.animateTo(0.1f, tween(200))
	delay(100)
	manager.progress.animateTo(1f, tween(max(0L, predictedTime - 200).toInt()))
}
