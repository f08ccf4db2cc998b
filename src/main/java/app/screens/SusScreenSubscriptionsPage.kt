/*
 * Builds the subscription offer screen as a single Compose ConstraintLayout whose children are
 * placed by matching their layoutId strings to SubscriptionsConstraintSet. A carousel at the top
 * gets its width and height from two state holders that start at 0 and are handed to
 * RecordWidthState as the positioning callback. Three plan cards all read one shared
 * selectedPlanId state, and each card's click handler receives that same holder. The buy button's
 * handler gets the holder, the billing dispatcher, the purchase database, a composition scope and
 * both subscription setters.
 */
package app.screens

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import app.theme.PoppinsFont
import app.json.AppUtils
import app.navigation.ThemesFactory
import app.navigation.PurchaseDatabase
import billing.BillingListDispatcher
import app.gallery.grids.GridsManager
import sus.test.myapp.R

/**
 * The opt-in covers the PagerState parameter, which comes from the pager API that the foundation
 * library marks experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SusScreenSubscriptionsPage(
    theme: ThemesFactory, billingListDispatcher: BillingListDispatcher, pagerState: PagerState,
    setIsSubscribed: (Boolean) -> Unit,
    setIsSubscribedSusScreen : suspend (Boolean) -> Unit,
    stableNavController: GridNavigation,
    purchaseDataBase: PurchaseDatabase,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    ) {
    // The context is used twice: for the connectivity log line and by SubscriptionClickHandler.
    val context = LocalContext.current
    // This scope is cancelled when the screen leaves the composition, so any work the buy handler
    // launches in it ends with the screen.
    val scope = rememberCoroutineScope()

    // Both sizes start at 0, so the first composition gives the carousel a 0 by 0 size until the
    // positioning callback has run.
    val clickedImageWidth = remember { mutableStateOf(0) }
    val clickedImageHeight = remember { mutableStateOf(0) }

    // The log is not inside an effect, so it runs again and queries connectivity on every
    // recomposition.
    Log.d("Internet", "isOnline: " + AppUtils.hasInternetConnection(context))

    // A new ConstraintSet is built on each recomposition. Every layoutId below must exist in
    // SubscriptionsConstraintSet or that child gets no constraints.
    val constraintSet =   ConstraintSet(SubscriptionsConstraintSet)

        // The order of this list matters, because its first entry, "denoising", becomes the
        // carousel's initial imageId.
        val enhancers = listOf("denoising", "focus_deblur", "motion_deblur", "color_correction")

        // The default is the weekly id, which equals the first card's offerCardId, so the weekly
        // card is the current plan on first show.
        val selectedPlanId = remember { mutableStateOf("weekly_basic_subscription") }

        ConstraintLayout(
            modifier=Modifier.fillMaxSize(),
            constraintSet = constraintSet
        ){

            CarouselOfEnhancementAdvertising(
                modifier = Modifier
                    .layoutId("slidingImages")
                    .onGloballyPositioned(remember { RecordWidthState(clickedImageWidth, clickedImageHeight) })
                    .background(
                        Brush.verticalGradient(
                            0.0f to Color.Red,
                            0.8f to Color.Red,
                            1.0f to Color.Transparent
                        )
                    ), theme = theme,
                height = clickedImageHeight.value,
                width = clickedImageWidth.value,
                enhancements = enhancers,
                stableNavController = stableNavController,
                gridsManager = gridsManager,
                neuralManager = neuralManager,
                purchaseDataBase = purchaseDataBase,
                changeCurrentEnhancementId = {},
                imageId = remember { mutableStateOf(enhancers[0]) }
            )

            // A single state object is shared by all three rows, so a change to it reaches each
            // row.
            val textFontSize = remember { mutableStateOf(18.sp) }

            SusLogoScreenSlider(
                theme
                , modifier = Modifier.layoutId("susSignSlider"))

            Column(
                modifier = Modifier
                    .layoutId("offerTexts"),
            ) {

                TextWithCheckIconAtStart(theme,
                    stringResource(id = R.string.not_subscribed_sus_screen_secure_ai_text),
                    R.drawable.check, textFontSize
                )
                TextWithCheckIconAtStart(theme,
                    stringResource(id = R.string.not_subscribed_sus_screen_offline_ai_text),
                    R.drawable.check, textFontSize
                )
                TextWithCheckIconAtStart(theme,
                    stringResource(id = R.string.not_subscribed_sus_screen_no_limits_text),
                    R.drawable.check, textFontSize
                )
            }

            // This font state is separate from textFontSize, so the cards and the offer rows do
            // not share a size.
            val textFontSize2 = remember { mutableStateOf(18.sp) }
            Column(
                verticalArrangement = Arrangement.spacedBy(15.dp),
                modifier = Modifier
                    .layoutId("subscriptionOfferCards")
                    .fillMaxSize(),
            ) {
                // With weight(1f) on each card, the three cards split the column's height equally
                // after the two 15dp gaps.
                subscriptionOfferCard(
                    theme, offerCardId = "weekly_basic_subscription",
                    billingListDispatcher = billingListDispatcher,
                    currentSubscriptionPlanId = selectedPlanId.value,
                    purchaseDataBase = purchaseDataBase,
                    onClick = remember(selectedPlanId) { WeeklySubscriptionClick(selectedPlanId) },
                    thisSubscriptionPlan = "weekly_basic_subscription",
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    fontSize = textFontSize2
                )

                subscriptionOfferCard(
                    theme, offerCardId = "monthly_basic_subscription",
                    billingListDispatcher = billingListDispatcher,
                    currentSubscriptionPlanId = selectedPlanId.value,
                    purchaseDataBase = purchaseDataBase,
                    onClick = remember(selectedPlanId) { MonthlySubscriptionClick(selectedPlanId) },
                    thisSubscriptionPlan = "monthly_basic_subscription",
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    fontSize = textFontSize2

                )

                subscriptionOfferCard(
                    theme, offerCardId = "lifetime_subscription",
                    billingListDispatcher = billingListDispatcher,
                    currentSubscriptionPlanId = selectedPlanId.value,
                    purchaseDataBase = purchaseDataBase,
                    onClick = remember(selectedPlanId) { LifetimeSubscriptionClick(selectedPlanId) },
                    thisSubscriptionPlan = "lifetime_subscription",
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    fontSize = textFontSize2

                )
            }

            // The handler is not remembered and is rebuilt on each recomposition. It gets the
            // selectedPlanId holder itself rather than a copied value.
            SusBuySubscriptionButton(
                theme,
                setIsSubscribedSusScreen = setIsSubscribedSusScreen,
                onClick = SubscriptionClickHandler(
                    context, purchaseDataBase,
                    billingListDispatcher, scope,
                    selectedPlanId,
                    setIsSubscribed,
                    setIsSubscribedSusScreen
                ),
                Modifier.layoutId("buyOfferButton")
            )
            // theme.backgroundColor fills Text's third positional parameter, color, so this text
            // is drawn in the theme's background color.
            Text(
                text = stringResource(id = R.string.not_subscribed_sus_screen_cancel_anytyme_text),
                modifier = Modifier.layoutId("cancelSubscriptionText"),
                theme.backgroundColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                fontFamily = PoppinsFont.poppins,
                fontWeight = FontWeight.Normal
            )

        }
    }
