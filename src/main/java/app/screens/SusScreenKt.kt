/*
 * Draws a tappable offer card for one one-time purchase: a tinted icon, a points count, a
 * localized price and a right arrow, arranged by a ConstraintSet whose reference ids must match
 * the layoutId strings given to the children. The points count is read from the purchase database,
 * and the price strings are read from the map built by the billing dispatcher, both keyed by the
 * offer id. A small rounded badge shows either a fixed label or a discount percentage depending on
 * that id. Its measured width and height are kept in two remembered states that the position
 * callback and the draw-behind lambda share.
 */
package app.screens

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import kotlinx.coroutines.delay
import sus.test.myapp.R

@Composable
fun MainSusBillingOfferCard(
    theme: ThemesFactory,
    billingOfferId: String,
    billingListDispatcher: BillingListDispatcher,
    purchaseDataBase: PurchaseDatabase,
    boxBorderSize: Dp = 60.dp,
    boxHeight: Dp = 145.dp,
    modifier: Modifier,
) {

    // Each createRefFor string has to equal one layoutId in contents below; a child whose id
    // matches no reference gets no constraints from this set.
    val constraintSet = ConstraintSet {
        val susImage = createRefFor("susImage")
        val pointsAmount = createRefFor("susPointsAmountText")
        val pointsText = createRefFor("susPointsText")
        val priceText = createRefFor("susPriceText")
        val priceWithoutDiscountText = createRefFor("susAdditionalPriceText")
        val arrowRightRef = createRefFor("arrowNext")

        val leftSideRoundedBox = createRefFor("saveIconBox")
        // Guidelines are fractions of the card size, so with a 300 dp wide card the start and end
        // guides sit 15 dp in from each side and the central guide 99 dp from the start.
        val leftSideGuideLine = createGuidelineFromStart(0.05f)
        val rightSideGuideLine = createGuidelineFromEnd(0.05f)
        val centralGuideLine = createGuidelineFromStart(0.33f)
        val topGuideLine = createGuidelineFromTop(0.2f)
        val bottomGuideLine = createGuidelineFromBottom(0.1f)

        // The icon is pinned between the 20% top guide and the 10% bottom guide, and horizontally
        // between the 5% guide and the one-third guide; its own aspectRatio(1f) keeps it square
        // inside that band.
        constrain(susImage) {
            top.linkTo(topGuideLine)
            bottom.linkTo(bottomGuideLine)
            start.linkTo(leftSideGuideLine)
            end.linkTo(centralGuideLine)
        }

        constrain(pointsAmount) {
            top.linkTo(susImage.top)
            start.linkTo(susImage.end)
        }

        constrain(pointsText) {
            top.linkTo(pointsAmount.bottom)
            start.linkTo(pointsAmount.start)
        }

        // Linking both top and bottom centers the price vertically between the bottom of the
        // points amount and the bottom of the points label, starting at the same x as the amount.
        constrain(priceText) {
            top.linkTo(pointsAmount.bottom)
            bottom.linkTo(pointsText.bottom)
            start.linkTo(pointsAmount.start)
        }

        // The struck-through original price is aligned by its end and bottom to the current price,
        // so it grows leftward from the price's right edge.
        constrain(priceWithoutDiscountText) {
            end.linkTo(priceText.end)
            bottom.linkTo(priceText.bottom)
        }

        // The arrow is centered horizontally between the end of the points label and the 5% end
        // guide, and vertically across the label and price rows.
        constrain(arrowRightRef) {
            top.linkTo(pointsText.top)
            bottom.linkTo(priceText.bottom)
            start.linkTo(pointsText.end)
            end.linkTo(rightSideGuideLine)
        }

        // Only a fixed size is set for the badge, boxHeight tall and boxBorderSize wide; no edge
        // links are given to it here.
        constrain(leftSideRoundedBox) {
            height = Dimension.value(boxHeight)
            width = Dimension.value(boxBorderSize)
        }
    }

    // Both states start at 0f and are passed as a pair to SizeTracker and DrawRoundedBoxes below,
    // so the badge callback and the drawing lambda work on the same state objects.
    val leftSideRoundedBoxWidthInDp = remember { mutableStateOf(0f) }
    val leftSideRoundedBoxHeightInDp = remember { mutableStateOf(0f) }


    // The "price" entry is converted with toInt and then negated, so a stored "-80" shows as 80. A
    // missing key throws from the !!, and a value that is not a plain integer throws
    // NumberFormatException.
    val susPointsAmount =
        purchaseDataBase.getOneTimePurchase(billingOfferId)["price"]!!.toInt() * -1

    val areProductsLoaded = remember { mutableStateOf(false) }


    // Keyed on Unit, this runs once while the card stays in composition. It checks the flag every
    // 100 ms, and only an exact false keeps it waiting, so true or null both end the loop.
    LaunchedEffect(Unit) {
        while (billingListDispatcher.hasSubscriptionFlag == false) {
            delay(100L)
        }
        areProductsLoaded.value = true
    }
        // The map is rebuilt and logged on every recomposition. The !! on offer further down
        // throws if billingOfferId has no entry.
        val offers = billingListDispatcher.buildOneTimePricesMap()
        val offer = offers[billingOfferId]

        Log.d("Billing products", offers.toString())
//build a composable layout
        val contents = @Composable {
            Image(
                painter = painterResource(R.drawable.sus_icon),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .layoutId("susImage")
                    .applyBrushToMask(SolidColor(theme.backgroundColor)),
                contentScale = ContentScale.FillBounds
            )

            // Shows the sign-flipped number computed from the database price.
            Text(
                text = "$susPointsAmount",
                modifier = Modifier
                    .layoutId("susPointsAmountText"),
                color = theme.backgroundColor,
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = PoppinsFont.poppins,
            )

            Text(
                text = stringResource(R.string.not_subscribed_sus_screen_sus_points_text),
                modifier = Modifier.layoutId("susPointsText"),
                color = theme.backgroundColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = PoppinsFont.poppins,
            )

            // Renders the symbol, a space and the local price, for example a symbol of "$" and
            // price "4.99" give "$ 4.99".
            Text(
                text = "${offer!!["currency_symbol_billing"]} ${offer["local_currency_price"]}",
                modifier = Modifier.layoutId("susPriceText"),
                color = theme.backgroundColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins
            )
            // The "product_80_sus_points" offer is the only id that skips the crossed-out
            // pre-discount price, so no child carries the susAdditionalPriceText id for it.
            if (billingOfferId != "product_80_sus_points") {
                Text(
                    text = "${offer["currency_symbol_billing"]} ${offer["local_currency_price_without_discount"]}",
                    modifier = Modifier
                        .layoutId("susAdditionalPriceText")
                        .alpha(0.5f),
                    color = theme.backgroundColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.LineThrough,
                    fontFamily = PoppinsFont.poppins,
                )
            }
            Image(
                painter = painterResource(R.drawable.arrow_right_xxhdpi),
                contentDescription = null,
                modifier = Modifier
                    .layoutId("arrowNext")
                    .applyBrushToMask(SolidColor(theme.backgroundColor))
            )

            // The same offer id picks the badge content: a full-size Box with a fixed label for
            // "product_80_sus_points", and a Row with the discount percentage for every other id.
            // Both carry the saveIconBox id and the same size tracking and background drawing.
            if (billingOfferId == "product_80_sus_points") {
                Box(
                    modifier = Modifier
                        .layoutId("saveIconBox")
                        .fillMaxSize()
                        .onGloballyPositioned(remember(leftSideRoundedBoxWidthInDp, leftSideRoundedBoxHeightInDp) {
                            // Keying remember on the two states keeps one SizeTracker instance
                            // across recompositions unless either state object changes.
                            SizeTracker(leftSideRoundedBoxWidthInDp, leftSideRoundedBoxHeightInDp)
                        })
                        .drawBehind(DrawRoundedBoxes(leftSideRoundedBoxWidthInDp, leftSideRoundedBoxHeightInDp, theme)),
                    contentAlignment = Alignment.Center
                ) {
                    // The label is filled with theme.themeColors through applyBrushToMask rather
                    // than a plain text color.
                    Text(
                        text = stringResource(R.string.sus_points_screen_try_it_main_offer_button_text),
                        modifier = Modifier.applyBrushToMask(theme.themeColors),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = PoppinsFont.poppins,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // The Row has no fillMaxSize, so its extent comes from the fixed size given in the
                // constraint set and from its content.
                Row(
                    modifier = Modifier
                        .layoutId("saveIconBox")
                        .onGloballyPositioned(remember(leftSideRoundedBoxWidthInDp, leftSideRoundedBoxHeightInDp) {
                            SizeTracker(leftSideRoundedBoxWidthInDp, leftSideRoundedBoxHeightInDp)
                        })
                        .drawBehind(DrawRoundedBoxes(leftSideRoundedBoxWidthInDp, leftSideRoundedBoxHeightInDp, theme)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) stretches the text across the row so the centered alignment
                    // applies; a safe_percent of "20" displays as "-20 %".
                    Text(
                        text = "-${offer["safe_percent"]} %",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 0.dp)
                            .applyBrushToMask(theme.themeColors),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = PoppinsFont.poppins,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // All children are laid out by constraintSet, and the outer modifier passed in by the
        // caller sets where the card itself goes.
        ConstraintLayout(
            constraintSet = constraintSet,
            modifier = modifier,
            content = contents
        )
}
