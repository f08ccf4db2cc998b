package app.neural

import android.content.Context

/**
 * Class that retains all the methods of a neural process.
 */
abstract class StylePipeline<T : ProcessInput>(
	val context              : Context,
	val onPredictedExecutionTime : (Long) -> Unit,
	val onFinishMainPart     : () -> Unit
) {
	/**
	 * Both methods take OneBitmapInput, whatever T is.
	 */
	abstract fun estimateTime(input : ProcessInput.OneBitmapInput) : Long
	abstract fun createOutput(input : ProcessInput.OneBitmapInput) : Output
}
