/*
 * Draws a purchase button's contents as a column of two centred lines: a label built from string
 * resources, and below it the price of the one-time product with id "product_500_sus_points",
 * taken from the billing dispatcher. Both font sizes are read from the shared fontScale and
 * baseFontSize states, so changing either one recomposes the content at a new size. invoke runs
 * the stored lambda in the caller's RowScope.
 */
package app.gallery.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import billing.BillingListDispatcher
import app.navigation.ThemesFactory
import ui.elements.SusText
import sus.test.myapp.R

internal class LowSusButtonContent(
    private val fontScale: MutableState<Float>,
    private val baseFontSize: MutableState<Float>,
    private val products: BillingListDispatcher,
    private val theme: ThemesFactory
) {

    /**
     * A stored composable lambda with a RowScope receiver, so a button's content slot can invoke
     * it directly.
     */
    private val content: @Composable RowScope.() -> Unit = {
        Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {

          // The label is put together from two translated strings around a fixed amount.
          val button300BaseText = stringResource(R.string.buy) + " 500 " + stringResource(R.string.sus)

          // 1. Top Layer: Sus Points amount
          val basePointsSize = baseFontSize.value
          // Label size is base × 0.9 × scale; for example, a base of 16 with a scale of 1 gives
          // 14.4sp.
          val scaledPointsSize = basePointsSize.sp * 0.9 *fontScale.value

          SusText(theme, button300BaseText, Modifier
            .padding(start = 4.dp, end = 4.dp)
            .align(Alignment.CenterHorizontally)
            , Color.White
            , fontSize = scaledPointsSize, textAlign = TextAlign.Center )

          // 2. Bottom Layer: Price
          val productDetails = products.oneTimeProducts.firstOrNull{it.productId == "product_500_sus_points"}
          // firstOrNull yields null when the product list is empty or has no matching id, and then
          // the fallback text is shown instead of a price.
          val price = productDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: "No Internet"

          // Scale down price font size relative to button text size
          val basePriceSize = baseFontSize.value
          // The price is drawn at 80% of the label size; for a base of 16 and a scale of 1 that is
          // 16 × 0.8 × 0.9 = 11.52sp.
          val scaledPriceSize = (basePriceSize * 0.8f).sp * 0.9*fontScale.value

          SusText(theme, price, Modifier.align(Alignment.CenterHorizontally)
            , Color.Gray
            , fontSize = scaledPriceSize, textAlign = TextAlign.Center )
        }
    }

    /**
     * Draws the content in the button's RowScope.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
      // Calls the lambda with rowScope as its receiver.
      content(rowScope)
    }

}
