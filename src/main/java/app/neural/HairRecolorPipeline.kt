package app.neural

import android.graphics.Bitmap

/**
 * Recolours the cropped head (the Ready bitmap) with the given colour. The mask of an earlier run
 * (or the one edited on the fix-the-mask screen) is reused; otherwise the processor computes one and
 * it is stored as the Failed bitmap.
 */
internal suspend fun HairRecolorPipeline(
	manager            : NeuralProcessManager,
	onPredictedTime    : (Long) -> Unit,
	onFinishMainPart   : () -> Unit,
	color              : HairColor,
	onMainPartFinished : (Bitmap, () -> Unit) -> Unit,
	onFinish           : () -> Unit
) {
	// Progress restarts from zero for each run.
	manager.progress.snapTo(0f)

	val input = manager.getBitmap(ProcessingState.Ready)!!

	// The compare screen shows the crop as the original.
	manager.submitBitmap(ProcessingState.Idle, input)

	val pipeline = HairColorProcessor(
		manager.context, onPredictedTime, onFinishMainPart, color,
		manager.getBitmap(ProcessingState.Failed)
	) { mask -> manager.submitBitmap(ProcessingState.Failed, mask) }

	val request = ProcessInput.OneBitmapInput(input)

	pipeline.onPredictedExecutionTime(pipeline.estimateTime(request))

	// The model answers at 1024 x 1024; the result goes back to the crop's size.
	val result = pipeline.createOutput(request).bitmapProcessed

	onMainPartFinished(Bitmap.createScaledBitmap(result, input.width, input.height, true), onFinish)
}
