/*
 * Rounds a number through Float to the nearest Int; 2.5 gives 3.
 */
package app.neural

import kotlin.math.roundToInt

object FloatBoxer : (Number) -> Any {

	override fun invoke(p1 : Number) : Any {

		return p1.toFloat().roundToInt()
	}
}
