/*
 * Lays out the label and price for the 80-sus purchase button as two centered texts stacked in a
 * Column. Both font sizes are textSizeState scaled by 0.9 and by fontSizeState. The price text is
 * also scaled by 0.8, so it is always smaller than the label.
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
import sus.test.myapp.R
import ui.elements.SusText

@Composable
fun RowScope.SusButtonContent(
    fontSizeState: MutableState<Float>,
    theme: ThemesFactory,
    productsState: BillingListDispatcher,
    textSizeState: MutableState<Float>
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        val buyedStr = stringResource(id = R.string.buy)
        // The spaces are part of the literal because the three strings are joined without
        // separators.
        val eightyValuedStr = " 80 "
        val sussedStr = stringResource(R.string.sus)

        // Worked size: textSizeState 20 and fontSizeState 1.0 give 20 × 0.9 × 1.0 = 18 sp.
        SusText(
            theme = theme,
            text = "$buyedStr$eightyValuedStr$sussedStr",
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .align(Alignment.CenterHorizontally),
            color = Color.White,
            fontSize = textSizeState.value.sp * 0.9 * fontSizeState.value,
            textAlign = TextAlign.Center
        )


        // If no product has this id or it has no one-time offer details, the literal "No Internet"
        // is shown in place of a price.
        val productPrice : String = productsState.oneTimeProducts
            .find{it.productId == "product_80_sus_points"}
            ?.oneTimePurchaseOfferDetails?.formattedPrice
            ?:"No Internet"
        // With the same 20 and 1.0, the price size is 20 × 0.8 × 0.9 = 14.4 sp.
        SusText(
            theme = theme,
            text = productPrice,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.Gray,
            fontSize = textSizeState.value.sp * 0.8f * 0.9 * fontSizeState.value,
            textAlign = TextAlign.Center
        )

    }

}
