package app.screens

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.grid.GridNavigation
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import sus.test.myapp.R

/*
 * Composables for displaying the SUS points page
 */

@Composable
fun SusPointsPage(
    theme: ThemesFactory,
    billingListDispatcher: BillingListDispatcher,
    title: String?,
    pagerState: PagerState,
    stableNavController: GridNavigation,
    purchaseDataBase: PurchaseDatabase,
    modifier: Modifier = Modifier) {

    // Every layoutId set below must match a reference in BillingOfferConstraintSet, or that
    // element is not constrained.
    val constraintSet = ConstraintSet(BillingOfferConstraintSet)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Width and height of the canvas in the sus points box, captured on layout and used when drawing it
    val widthDp = remember { mutableStateOf(0) }
    val heightDp = remember { mutableStateOf(0) }

    // Selected billing offer id, initially the 500 sus points product
    val billingOfferId = remember { mutableStateOf( "product_500_sus_points") }

    // The id is logged before it is checked, so rejected ids also appear in the log.
    val billingOfferIdSetter : (String) -> Unit = { id: String ->

        Log.d("BillingOfferLine", "billingOfferId set to: $id")

        if (id in PurchaseDatabase.getSusPointProductIds()) {

            billingOfferId.value = id
        } else {
            // Only ids listed by PurchaseDatabase.getSusPointProductIds() are stored; any other id
            // throws here instead of leaving a selection that matches no product.
            throw Exception("billingOfferId is not valid. Valid ids: ${PurchaseDatabase.getSusPointProductIds()}")
        }
    }

    // Width and height of the notch in the main BILLING OFFER button
    val notchWidth = 100.dp
    // The card and its border both use these two values, so the outline follows the notch exactly.
    val notchDepth = 60.dp

    /*
     * Displays the amount of currently available sus points followed by the sus icon
     */

    val susTextVal = AnnotatedString.Builder().run {
        // The trailing space keeps the amount from touching the inline icon.
        append(purchaseDataBase.getSusPointsAmount() + " ")
        // This key must match the key in inlineContentMap, or the sus icon is not drawn after the
        // amount.
        appendInlineContent(
            "checkIconId"
        )
        toAnnotatedString()
    }

    // Inline content of the sus points text that scales with the surrounding text (Appears like an emoji)
    val inlineContentMap = mapOf(
        Pair(
            "checkIconId",
            InlineTextContent(
                Placeholder(
                    28.sp,
                    28.sp,
                    PlaceholderVerticalAlign.TextCenter
                )
            )
            {
                // The 28.sp placeholder equals the text's font size, so the icon is sized like one
                // more glyph; the 2.dp bottom padding nudges it up against the baseline.
                Image(
                    painter = painterResource(R.drawable.sus_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 2.dp)
                        .applyBrushToMask(SolidColor(theme.backgroundColor))
                )
            }
        )
    )

    /*
     * Displays two free options to gain sus points:
     * 1. Watch a rewarded ad
     * 2. Invite a friend
     */

    // Content of the constraint layout of the sus points page
    @Composable
    fun MakeAChoiceContent() {

        // Amount of sus points displayed as text followed by the sus icon
        Column(
            modifier = Modifier
                .layoutId("susPointsAmountBox"),
            verticalArrangement = Arrangement.Top
        ) {
            // Weights 0.3 and 0.7 split the box height between the drawn lines and the bordered
            // amount row.
            Row(
                modifier = Modifier
                    .weight(.3f),
                horizontalArrangement = Arrangement.Start
            )
            {
                // The sizes start at 0 and are filled by the layout callback. Because they are
                // state, a draw that reads them is refreshed once the real size is known.
                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .onGloballyPositioned(SizeCaptureCallback(widthDp, heightDp)),
                    onDraw = CrossLinesDrawer(widthDp, heightDp, theme)
                )
            }


            // RoundedCornerShape(50) means 50 percent corners, which gives a pill outline at any
            // height.
            Row(
                modifier = Modifier
                    .weight(.7f)
                    .border(2.dp, theme.backgroundColor, RoundedCornerShape(50)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = susTextVal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .applyBrushToMask(
                            SolidColor(theme.backgroundColor)
                        )
                        .padding(start = 20.dp, top = 6.dp),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = PoppinsFont.poppins,
                    textAlign = TextAlign.Center,
                    inlineContent = inlineContentMap
                )
            }
        }

        // Section to display free sus points options

        Column(
            modifier = Modifier
                .layoutId("freeSusPointsBox"),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The reward is kept as a negative price and negated for display, so a price of -50
            // shows as "50". A missing "price" entry throws at the !!.
            FreeSusPointsButton(
                theme,
                ShowRewardAdAction(context),
                stringResource(R.string.sus_screen_watch_ad_text),
                "${purchaseDataBase.getOneTimePurchase("rewarded_ad_reward")["price"]!!.toInt() * -1}",
                R.drawable.film_icon,
                70.dp,
                modifier = Modifier
                    .weight(1F)
                    .fillMaxWidth()
            )
            // Shown disabled with NoOpAction, so the referral reward amount is visible but tapping
            // does nothing.
            FreeSusPointsButton(
                theme,
                NoOpAction,
                stringResource(R.string.sus_screen_invite_friends_text),
                "${purchaseDataBase.getOneTimePurchase("referral_reward")["price"]!!.toInt() * -1}",
                R.drawable.referral_icon,
                60.dp,
                withBorder = false,
                modifier = Modifier
                    .weight(1F)
                    .fillMaxWidth()
            )
        }

        // Read here because stringResource must be called inside a composable.
        val billingText = stringResource(R.string.not_subscribed_sus_screen_choose_offer_text)

        /*
         * Displays all available sus point billing offers and lets the user choose between them
         */

        Text(
            text = billingText,
            modifier = Modifier
                .layoutId("billingOfferText")
                .applyBrushToMask(SolidColor(theme.backgroundColor)),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = PoppinsFont.poppins
        )

        // Custom row with the various sus point offers
        BillingOfferLine(
            theme,
            numberOfBillingPlans = PurchaseDatabase.getSusPointProductIds().size,
            billingOfferId = readStringStateB(billingOfferId),
            setBillingOfferId = billingOfferIdSetter,
            modifier = Modifier.layoutId("billingOfferLine")
        )


        // MAIN BILLING OFFER BUTTON
        // Allows the user to proceed with the purchase of a sus points pack
        MainSusBillingOfferCard(theme, billingOfferId.value, billingListDispatcher, purchaseDataBase,
            notchWidth, notchDepth, modifier = Modifier
                .layoutId("billingOfferButton")
                .clickable(
                    onClick = PurchaseClickAction(
                        context,
                        purchaseDataBase,
                        coroutineScope,
                        billingListDispatcher,
                        billingOfferId
                    )
                )
                .border(2.dp, theme.backgroundColor, NotchedCornerShape(notchDepth.value, notchWidth.value))
            )
    }

    /*
     * Master Compose layout of the sus points page.
     * Used to determine the general structure of the page
     */
    ConstraintLayout(
        constraintSet,
        modifier = Modifier
            .fillMaxSize()
            .then(modifier))
    {
        // Everything is emitted in one content block so each child's layoutId resolves against the
        // same constraint set.
        MakeAChoiceContent()
    }
}
