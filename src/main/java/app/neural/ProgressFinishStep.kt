package app.neural

import androidx.compose.animation.core.tween

/**
 * The main part of a run is done: the bar fills the rest quickly.
 */
internal suspend fun ProgressFinishStep(manager : NeuralProcessManager) {
	manager.progress.animateTo(1f, tween(200))
}
