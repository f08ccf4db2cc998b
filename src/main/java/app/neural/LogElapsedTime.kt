/*
 * Logs the milliseconds since the shared start time, then resets that start, so successive calls
 * time consecutive intervals.
 */
package app.neural

import android.util.Log
import kotlin.jvm.internal.Ref

class LogElapsedTime(private val startTime : Ref.LongRef) : () -> Unit {
	override fun invoke() {
		val endTime = System.currentTimeMillis()
		val elapsedTime = endTime - startTime.element

		Log.d("StyleTransfer", "Time: $elapsedTime ms")

		startTime.element = System.currentTimeMillis()
	}
}
