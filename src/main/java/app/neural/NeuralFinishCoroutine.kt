package app.neural

import android.graphics.Bitmap
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun finishNeuralProcess(
	manager        : NeuralProcessManager,
	output         : Bitmap,
	hasCachedImage : Boolean,
	onFinish       : () -> Unit
) {
	manager.submitBitmap(ProcessingState.Loading, output) // Submit result bitmap

	// Quickly fill remaining bar. The predicted-time animation may start after this one and
	// interrupt it; the run still goes on to the result.
	runCatching { manager.progress.animateTo(1f, tween(50)) }

	// Extra pause after the bar has already reached 1.
	delay(50)

	if (hasCachedImage) {

		onFinish()
	} else {
		// Wait until the purchase check passes or the loading screen is on top again
		while (!manager.purchasesDataBaseHelper.hasActiveSubscription()) {
			val route = manager.stableNavController.backStack()
				.map { it.destination.route }
				.lastOrNull()

			if (route?.startsWith("loading_screen") == true)
				break

			delay(100)
		}

		manager.stableNavController.onSelect("compare")
		manager.processing = true

		onFinish()
	}

	// Runs on both branches, after onFinish.
	manager.gridsManager.setSearchQuery("")
}
