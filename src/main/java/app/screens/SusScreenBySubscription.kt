package app.screens

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.RewardAdListener
import app.navigation.ThemesFactory
import app.navigation.Yodo1Setup
import app.neural.NeuralProcessManager
import app.theme.PoppinsFont
import com.example.susgallery.NavigationActivity
import com.smartlook.android.core.api.Smartlook
import com.yodo1.mas.reward.Yodo1MasRewardAd
import kotlinx.coroutines.delay
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import sus.test.myapp.R
import java.util.concurrent.TimeUnit

/*
 * -------------------------------------------------------------
 * In-app Subscription Gate
 * -------------------------------------------------------------
 * This section manages the subscription-dependent UI state.
 * It determines whether the user should see the not-subscribed
 * screen or the subscribed screen based on their *current
 * subscription status*.
 *
 * Core responsibilities:
 * - Maintains and tracks the user’s subscription state.
 * - Displays a “Premium Upgraded” popup animation on successful purchase.
 * - Switches between [NotSubscribedSusScreen] or [subscribedSusScreen].
 * - Handles Yodo1 ad initialization (Reward Ad integration).
 * - Provides a central entry point: [susScreen].
 * -------------------------------------------------------------
 */

/**
 * Composable entry point for the app's **Subscription Screen**.
 *
 * This screen acts as a *router* between:
 * 1. [NotSubscribedSusScreen] – For users without an active subscription.
 * 2. [subscribedSusScreen] – For users with an active subscription.
 *
 * It also handles:
 * - Initializing the **Yodo1 Reward Ad SDK**
 * - Displaying animated popups after successful purchases
 * - Maintaining subscription state via `isSubscribed`
 *
 * ### Key Flow:
 * 1. Checks if the user has an active subscription via [PurchaseDatabase].
 * 2. Displays confetti animation + success popup after new purchases.
 * 3. Adapts layout based on the active subscription state.
 *
 * @param theme Handles app’s theme logic (light/dark mode).
 * @param billingListDispatcher Passed to the not-subscribed screen.
 * @param purchaseDataBase Local subscription data.
 * @param setIsSubscribed Passed to the not-subscribed screen.
 * @param title Passed to the not-subscribed screen.
 * @param stableNavController Main application navigation controller.
 * @param selectedIndex Passed to the not-subscribed screen.
 * @param gridsManager Passed to the not-subscribed screen.
 * @param neuralManager Passed to the not-subscribed screen.
 * @param showRewardAd Enables loading of the reward ad.
 * @param onDismiss Passed to the not-subscribed screen.
 * @param smartlook Smartlook SDK instance.
 */
@Composable
fun susScreen(
    theme: ThemesFactory,
    billingListDispatcher: BillingListDispatcher,
    purchaseDataBase: PurchaseDatabase,
    setIsSubscribed: (Boolean) -> Unit,
    title: String,
    stableNavController: GridNavigation,
    selectedIndex: Int = 0,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    showRewardAd: Boolean = false,
    onDismiss: () -> Unit = {},
    smartlook: Smartlook
) {
    // The context is captured here for the ad setup below, which casts it to Activity.
    val context = LocalContext.current

    // Popup animation state
    val showPopup = remember { mutableStateOf(false) }

    // Premium subscription state
    val isSubscribed = remember { mutableStateOf(purchaseDataBase.hasActiveSubscription()) }

    // Handles subscription state update logic and triggers UI feedback
    val setIsSubscribedSusScreen: suspend (Boolean) -> Unit =
        remember<suspend (Boolean) -> Unit>(showPopup, isSubscribed) {
            { newValue: Boolean ->

                delay(1000)
                // The popup appears a second after the setter is called and stays for two seconds.
                // The setter suspends for about three seconds in total, so the caller must run it
                // in a coroutine that outlives that span.
                showPopup.value = true
                delay(2000)
                showPopup.value = false

                // The flag is set only after the popup closes, so the not-subscribed screen stays
                // visible behind the popup. If the calling coroutine is cancelled during either
                // delay, this line never runs and the popup can stay shown.
                isSubscribed.value = newValue
            }
        }

    // Optional short-lived popup UI with confetti animation
    if (showPopup.value) {
        // `Popup` draws in its own window, so the dialog and confetti sit above whichever
        // subscription screen is composed below.
        Popup(alignment = Alignment.Center) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Dialog background box
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .fillMaxHeight(0.3f),
                    contentAlignment = Alignment.Center
                ) {
                    // The background is picked again on each recomposition, so a theme switch
                    // while the popup shows changes the image.
                    val backgroundImage = if (theme.isDarkTheme()) {
                        painterResource(id = R.drawable.premium_upgrade_dialog_background_dark)
                    } else {
                        painterResource(id = R.drawable.premium_upgrade_dialog_background_light)
                    }
                    Image(
                        painter = backgroundImage,
                        contentDescription = "Premium upgrade dialog background",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(15))
                            .border(2.dp, color = Color.White, shape = RoundedCornerShape(15))
                            .drawWithContent(GradientOverlayDraw),
                        contentScale = ContentScale.Crop
                    )

                    Text(
                        stringResource(R.string.subscription_congratulation_text),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = PoppinsFont.poppins,
                        textAlign = TextAlign.Center
                    )
                }

                // Confetti animation
                val emitter = Emitter(1000L, TimeUnit.MILLISECONDS)
                val almitter = EmitterConfig(emitter)
                // The division by 100 comes before `toFloat`. With `emittingTime` of 1000, this
                // gives 10, then 0.01.
                almitter.amountPerMs = (almitter.emittingTime / 100).toFloat() / 1000
                val emitterConfigs: List<Party> = listOf(
                    Party(
                        speed = 10f,
                        maxSpeed = 30f,
                        emitter = almitter
                    )
                )

                // The particle system lives inside the popup, so the confetti is removed together
                // with the dialog when `showPopup` turns false.
                KonfettiView(
                    modifier = Modifier
                        .fillMaxSize(),
                    parties = emitterConfigs
                )
            }
        }
    }

    // Initialize Yodo1MasReward if enabled
    LaunchedEffect(Unit) {
        // `LaunchedEffect(Unit)` runs once each time this screen enters composition. A later
        // change to `showRewardAd` does not start or stop ad loading.
        // The listener credits the reward of an ad watched from this screen.
        Yodo1MasRewardAd.getInstance().setAdListener(RewardAdListener(context as NavigationActivity, purchaseDataBase))
        if (showRewardAd) {
            Yodo1Setup.initYodo1Mas(context)
            // The context must be an Activity when `showRewardAd` is true, or this cast throws.
            Yodo1MasRewardAd.getInstance().loadAd(context as Activity)
        }
    }

    // `isSubscribed` is read from the database once, when first remembered. Later database changes
    // show up here only through `setIsSubscribedSusScreen`.
    when (isSubscribed.value) {
        false -> {
            NotSubscribedSusScreen(
                theme = theme,
                billingListDispatcher = billingListDispatcher,
                purchaseDataBase = purchaseDataBase,
                setIsSubscribedSusScreen = setIsSubscribedSusScreen,
                setIsSubscribed = setIsSubscribed,
                title = title,
                stableNavController = stableNavController,
                initialPage = selectedIndex,
                gridsManager = gridsManager,
                neuralManager = neuralManager,
                showClose = showRewardAd,
                onClose = onDismiss,
                smartlook = smartlook

            )
        }

        true -> {
            // The subscribed screen gets neither setter, so nothing on it can switch back to the
            // not-subscribed screen through this state.
            subscribedSusScreen(theme, showRewardAd, purchaseDataBase, stableNavController)
        }
    }
}

/**
 * Shown to users with an active subscription: the subscription status card above the action
 * buttons, with the close button when showClose is set.
 */
@Composable
fun subscribedSusScreen(
    theme: ThemesFactory,
    showClose: Boolean,
    purchaseDataBase: PurchaseDatabase,
    stableNavController: GridNavigation
) {
    ConstraintLayout(ConstraintSet(SubscriptionCardConstraintSet), modifier = Modifier.fillMaxSize()) {
        SubscriptionCard(theme, purchaseDataBase, Modifier.layoutId("susSubscriptionCard"))
        SubscriptionScreenActionButtons(theme, purchaseDataBase, Modifier.layoutId("lazyButtonsColumn"))
        if (showClose) {
            CloseButton(theme, { stableNavController.onBack() }, Modifier.layoutId("closeButton"))
        }
    }
}
