/*
 * Draws the content of a subscribe button: a row with the subscribe label and a white arrow icon,
 * and below it the monthly price line. Both text sizes come from textSize multiplied by scale, and
 * both values are read as Compose state, so changing either one recomposes the text. The price
 * comes from the billing dispatcher's product list, with a fallback string when no price can be
 * found.
 */
package app.gallery.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import billing.BillingListDispatcher
import app.navigation.ThemesFactory
import app.ui.applyBrushToMask
import ui.elements.SusText
import sus.test.myapp.R

/**
 * Holds the shared size state and billing data. It is invoked with the RowScope of the surrounding
 * button, though the content does not use that scope.
 */
class SubscribeButtonRowContent(
    private val scale: MutableState<Float>,
    private val textSize: MutableState<Float>,
    private val billingData: BillingListDispatcher,
    private val theme: ThemesFactory,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Column(verticalArrangement = Arrangement.Top) {
            Row(horizontalArrangement = Arrangement.Start) {
                // The label size is textSize × scale in sp. For example, 16 × 1.25 gives 20 sp.
                SusText(
                    text = stringResource(id = R.string.subscribe_button_text),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 8.dp, end = 8.dp),
                    color = Color.White,
                    fontSize = textSize.value.sp * scale.value,
                    textAlign = TextAlign.Center,
                    theme = theme,
                )
                // The icon is tinted white through a mask brush and nudged up by 2 dp to line up
                // with the label. Its layer block is remembered per textSize state object, so a
                // new block is built only when a different state instance is passed.
                Image(
                    painter = painterResource(id = R.drawable.back_arrow_white),
                    contentDescription = "back arrow",
                    modifier = Modifier
                        .applyBrushToMask(SolidColor(Color.White))
                        .align(Alignment.CenterVertically)
                        .offset(y = (-2).dp)
                        .graphicsLayer(remember(textSize) { ScaleLayerBlock(textSize) }),
                )
            }
            // The price is taken from the first product whose id is "monthly_basic_subscription",
            // then its first offer, then that offer's first pricing phase. If any step is missing
            // or empty, "No Internet" is shown instead.
            SusText(
                text = buildString {
                    append(
                        billingData.subscriptionProducts
                            .firstOrNull { productDetails ->
                                productDetails.productId == "monthly_basic_subscription"
                            }
                            ?.subscriptionOfferDetails
                            ?.firstOrNull()
                            ?.pricingPhases
                            ?.pricingPhaseList
                            ?.firstOrNull()
                            ?.formattedPrice
                            ?: "No Internet",
                    )
                    // The result reads as the price, a slash, then the localized month word.
                    append(" / ")
                    append(stringResource(id = R.string.month))
                },
                fontSize = textSize.value.sp * 0.8f * scale.value,
                color = Color.Gray,
                theme = theme,
            )
        }
    }
}
