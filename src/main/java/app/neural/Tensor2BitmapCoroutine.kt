package app.neural

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Method to asynchronously convert a Tensor into a Bitmap.
 *
 * @param h height of the output bitmap
 * @param w width of the output bitmap
 * @param pixels1 red, green and blue planes stored one after another
 * @return the resulting ARGB bitmap
 */
internal suspend fun CoroutineScope.tensor2BitmapCoroutine(
	h : Int, w : Int, pixels1 : IntArray
) : Bitmap {

	val bitmapOut = Bitmap.createBitmap(
		/* width  = */ w,
		/* height = */ h,
		/* config = */ Bitmap.Config.ARGB_8888
	)

	val size = h * w

	// Four chunks per core. The last chunk takes the remainder, e.g. 100 pixels in 8 chunks gives
	// seven of 12 and a last of 16. If there are fewer pixels than chunks, the last one does all
	// the work.
	val partitions = Runtime.getRuntime().availableProcessors() * 4

	val partitionSize = size / partitions

	val listOfDeferred = ArrayList<Deferred<Unit>>()

	val pixelsFinal = IntArray(size)

	for (i in 0 until partitions) {

		val start = i * partitionSize
		val end =
			if (i == partitions - 1) size
			else (i + 1) * partitionSize

		val someDeferred = async(Dispatchers.Default) {
			for (j in start until end) {

				// Opaque alpha, then red, green and blue from their planes
				val pixel0 = (255).shl(24)
					.or(((pixels1[j].shl(16))))
					.or(((pixels1[j + size].shl(8))))
					.or((pixels1[j + size * 2]))

				pixelsFinal[j] = pixel0
			}

		}

		listOfDeferred.add(someDeferred)
	}

	// Chunks write disjoint ranges of pixelsFinal, and all must finish before it is copied into
	// the bitmap.
	listOfDeferred.awaitAll()

	bitmapOut.setPixels(
		/* pixels = */ pixelsFinal,
		/* offset = */ 0,
		/* stride = */ w,
		/* x      = */ 0,
		/* y      = */ 0,
		/* width  = */ w,
		/* height = */ h
	)

	return bitmapOut
}
