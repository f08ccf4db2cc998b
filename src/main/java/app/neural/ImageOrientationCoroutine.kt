/*
 * Decodes an image file and shows it rotated by its EXIF orientation. It then runs the style
 * pipeline on the unrotated bitmap and applies the same rotation to the output before passing it
 * to onMainPartFinished. Progress is reset first, and the pipeline's time estimate is reported
 * before the output is built.
 */
package app.neural

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

internal suspend fun imageOrientationCoroutine(
	manager  : NeuralProcessManager,
	imagePath : String,
	pipeline : StylePipeline<ProcessInput.OneBitmapInput>,
	onMainPartFinished : (Bitmap, () -> Unit) -> Unit,
	onFinishMainPart   : () -> Unit
) {
	manager.progress.snapTo(0f)

	val exif = ExifInterface(imagePath).getAttributeInt(
		ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
	)

	val exifRotateDegrees = ExifInterface(imagePath).rotationDegrees
	val matrix = Matrix()

	// An undefined tag leaves the matrix as identity, so nothing is rotated; every other tag
	// rotates by 0, 90, 180 or 270 degrees.
	if (exif != ExifInterface.ORIENTATION_UNDEFINED)
		matrix.preRotate(exifRotateDegrees.toFloat())

	// Image from file to bitmap
	val input = BitmapFactory.decodeFile(imagePath)

	// Apply EXIF rotation
	val rotatedImage = Bitmap.createBitmap(
		input,
		0,
		0,
		input.width,
		input.height,
		matrix,
		true
	)

	// Show image even if neural process has not yet began
	manager.submitBitmap(ProcessingState.Idle, rotatedImage)

	val i = ProcessInput.OneBitmapInput(input)

	val predictedTime = pipeline.estimateTime(i)
	pipeline.onPredictedExecutionTime(predictedTime)

	val result = pipeline.createOutput(i).bitmapProcessed

	// Apply EXIF rotation
	val r = Bitmap.createBitmap(
		result,
		0,
		0,
		result.width,
		result.height,
		matrix,
		true
	)

	onMainPartFinished(r, onFinishMainPart)
}
