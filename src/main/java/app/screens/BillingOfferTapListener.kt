/*
 * Turns a tap on the offer line into a purchase callback. The tap is hit-tested against a row of
 * equal circles whose size and line width are read from shared Compose state on every tap. Each
 * circle that contains the tap passes its product id to the callback.
 */
package app.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.pow

class BillingOfferTapListener(
    private val circleCount: Int,
    private val onBillingOfferTapped: (String) -> Unit,
    private val widthState: MutableState<Int>,
    private val sizeState: MutableState<Int>,
) : (Offset) -> Unit {

    override fun invoke(tapOffset: Offset) {
        Log.d("BillingOfferLine", "tapOffset: $tapOffset")
        // The loop does not stop at the first hit, so overlapping circles each fire the callback.
        for (i in 0 until circleCount) {
            // Center of circle i, spread along the line
            val x = (i * widthState.value.toFloat() / (circleCount - 1)
                    - widthState.value.toFloat() / 2f) /
                    (sizeState.value.toFloat() + widthState.value.toFloat()) *
                    widthState.value.toFloat() + widthState.value.toFloat() / 2f
            val y = sizeState.value / 2f
            // With a width of 1000, a size of 100 and six circles, circle 0 centres at about x
            // 45.5 and circle 5 at about x 954.5. The factor width / (size + width) pulls the
            // centres toward the middle.
            val circleCenter = Offset(
                x = x,
                y = y
            )
            val circleRadius = sizeState.value / 2f
            // Squared distance from the tap to the circle center, compared with the squared radius
            val squaredDistanceToCenter = (tapOffset.x - circleCenter.x).pow(2) + (tapOffset.y - circleCenter.y).pow(2)
            if (squaredDistanceToCenter <= circleRadius.pow(2)) {
                Log.d("BillingOfferLine", "circle $i is tapped")
                // Indices 0 to 5 map to product ids. A hit on any higher index throws.
                val billingOfferId = when (i) {
                    0 -> "product_80_sus_points"
                    1 -> "product_500_sus_points"
                    2 -> "product_1200_sus_points"
                    3 -> "product_2500_sus_points"
                    4 -> "product_6500_sus_points"
                    5 -> "product_14000_sus_points"
                    else -> { throw Exception("billingOfferId is not valid") }
                }
                onBillingOfferTapped(billingOfferId)
            }
        }
    }
}
