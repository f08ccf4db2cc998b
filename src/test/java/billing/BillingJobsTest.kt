/*
 * Robolectric tests that run BillingListDispatcher against the BillingClient test double, through
 * ScreensTestKit. The kit supplies the activity, the Purchases database, the theme, navigation and
 * the text, click and wait helpers. Most tests follow one order: kit.online, then kit.signedIn
 * when points are credited, then billingAtStart to load products and restore owned purchases, then
 * show a screen and click its labels. kit.until keeps waiting until its condition holds.
 * BillingClient.testPurchases is reached through the class rather than an instance, so close()
 * empties it after each test.
 */
package billing

import android.content.Intent
import app.navigation.FetchAllProductsCoroutine
import app.neural.NeuralRunOrFailInterface
import app.neural.ProcessState
import app.screens.ScreensTestKit
import app.screens.susScreen
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.smartlook.android.core.api.Smartlook
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Billing at start, the SUS screen's purchases, the rewarded ad and the paid-feature gate's
 * low-points dialog, on the billing stand-in: it answers unpaid unless the test puts a
 * purchase in BillingClient.testPurchases.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class BillingJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own kit and dispatcher on
     * that kit's activity.
     */
    private val kit = ScreensTestKit()
    private val billing = BillingListDispatcher(kit.activity)

    @After
    fun close() {
        kit.close()
        // Emptied so that purchases added by one test cannot answer the next test's purchase flow.
        BillingClient.testPurchases.clear()
    }

    /**
     * Builds a Purchase from its JSON with an empty signature; the default purchaseTime of 1000 ms
     * is long past.
     */
    private fun purchase(productId: String, token: String, autoRenewing: Boolean = false, time: Long = 1000) =
        Purchase("""{"productId":"$productId","purchaseToken":"$token","purchaseTime":$time,"autoRenewing":$autoRenewing}""", "")

    /** What the app runs at start once signed in (PlayGamesSignInCoroutine). */
    private fun billingAtStart() = runBlocking {
        // coroutineScope returns only after every job the fetch launched into it has finished, so
        // the products are loaded on return.
        coroutineScope { FetchAllProductsCoroutine(billing, kit.purchases).invoke(this) }
    }

    /** The SUS screen on the points page, as the bottom bar's "sus_screen" opens it. */
    private fun showSusScreen() {
        kit.show {
            susScreen(kit.theme, billing, kit.purchases, {}, "sus_screen", kit.navigation, 1, kit.grids, kit.neural,
                showRewardAd = true, smartlook = Smartlook.instance)
        }
        // "$ 4.99" is the 500-point pack's price, so its appearance means the prices have reached
        // the screen.
        kit.until { kit.texts().any { it == "$ 4.99" } }
    }

    @Test
    fun billingAtStartLoadsProductsAndPricesAndRestoresTheSubscription() {
        kit.online()
        BillingClient.testPurchases += purchase("weekly_basic_subscription", "w1", autoRenewing = true)
        billingAtStart()

        // Seven one-time products, compared in this exact order.
        assertEquals(
            listOf("product_80_sus_points", "product_500_sus_points", "product_1200_sus_points", "product_2500_sus_points",
                "product_6500_sus_points", "product_14000_sus_points", "lifetime_subscription"),
            billing.oneTimeProducts.map { it.productId }
        )
        // Two subscriptions: weekly_basic_subscription and monthly_basic_subscription, both used
        // in this file.
        assertEquals(2, billing.subscriptionProducts.size)
        // The !! fails the test if the prices map lacks this product.
        val pack = billing.buildOneTimePricesMap()["product_500_sus_points"]!!
        assertEquals("$", pack["currency_symbol_billing"])
        assertEquals("4.99", pack["local_currency_price"])
        assertEquals("11.99", billing.buildSubscriptionPricesMap()["monthly_basic_subscription"]!!["local_currency_price"])
        // Symbols of other currencies come from R.raw.currencies.
        assertEquals("€", billing.getCurrencySymbol("EUR"))
        // The owned subscription is restored into Purchases.db.
        assertEquals("subscribed", billing.currentOffer)
        // The restored weekly subscription is written with isBought "1".
        assertEquals("1", kit.purchases.getSubscriptionPurchase("weekly_basic_subscription")["isBought"])
        assertTrue(kit.purchases.hasActiveSubscription())
    }

    @Test
    fun aLifetimePurchaseIsAcknowledgedAndNotConsumed() {
        kit.online()
        billingAtStart()
        val lifetime = purchase("lifetime_subscription", "l1")
        BillingClient.testPurchases += lifetime
        val result = runBlocking { billing.launchPurchaseFlow("lifetime_subscription", "oneTimePurchaseId") }

        assertEquals(BillingClient.BillingResponseCode.OK, result.responseCode)
        // Acknowledged, yet still in testPurchases: unlike the points pack below, it is not
        // consumed.
        assertTrue(lifetime.isAcknowledged)
        assertTrue(lifetime in BillingClient.testPurchases)
    }

    @Test
    fun susScreenPointsPackUnpaidAnswerCreditsNothing() {
        kit.online()
        kit.signedIn()
        billingAtStart()
        showSusScreen()

        kit.click("$ 4.99")
        // No purchase is queued, so the double answers unpaid and the dispatcher records the
        // purchase as canceled.
        kit.until { billing.isPurchaseCanceled }
        // Waits a little longer so that any late credit would show up before the check.
        kit.idle(500)
        assertEquals("0", kit.purchases.getSusPointsAmount())
    }

    @Test
    fun susScreenPointsPackPaidIsCreditedAndConsumed() {
        kit.online()
        kit.signedIn()
        billingAtStart()
        showSusScreen()
        // Added after the screen is shown but before the click, so the purchase flow finds it.
        BillingClient.testPurchases += purchase("product_500_sus_points", "p500")

        kit.click("$ 4.99")
        // The balance goes from 0 to 500, the pack's amount.
        kit.until { kit.purchases.getSusPointsAmount() == "500" }
        // The pack is consumed, so it can be bought again.
        kit.until { BillingClient.testPurchases.isEmpty() }
        kit.idle(500)
        assertEquals("500", kit.purchases.getSusPointsAmount())
    }

    @Test
    fun susScreenSubscriptionPaidIsActivatedAndAcknowledged() {
        kit.online()
        kit.signedIn()
        billingAtStart()
        // Holds every value passed to the subscription callback; exactly one true is expected.
        val subscribed = mutableListOf<Boolean>()
        kit.show {
            // Opened with 0 where the other tests pass 1, and without showRewardAd.
            susScreen(kit.theme, billing, kit.purchases, { subscribed += it }, "sus_screen", kit.navigation, 0, kit.grids,
                kit.neural, smartlook = Smartlook.instance)
        }
        val weekly = purchase("weekly_basic_subscription", "w1", autoRenewing = true)
        BillingClient.testPurchases += weekly

        kit.click("Start free trial")
        kit.until { subscribed == listOf(true) }
        assertEquals("1", kit.purchases.getSubscriptionPurchase("weekly_basic_subscription")["isBought"])
        // The subscription is acknowledged like the lifetime purchase, not consumed.
        assertTrue(weekly.isAcknowledged)
        // After the congratulation popup the screen shows the subscription.
        kit.until { "Weekly" in kit.texts().joinToString() }
    }

    @Test
    fun subscribedSusScreenShowsTheStatusCardAndItsLinksOpenPlayAndMail() {
        kit.online()
        // A purchaseTime of now leaves the whole week, which the card shows as "Days left: 7".
        BillingClient.testPurchases += purchase("weekly_basic_subscription", "w1", true, System.currentTimeMillis())
        billingAtStart()
        kit.show {
            susScreen(kit.theme, billing, kit.purchases, {}, "sus_screen", kit.navigation, 1, kit.grids, kit.neural,
                smartlook = Smartlook.instance)
        }
        // The status card: the restored plan and the days left of its week.
        kit.until { "Weekly subscription" in kit.texts() }
        assertTrue("Days left: 7" in kit.texts())
        // The shadow records the activities the screen starts, and each nextStartedActivity call
        // takes the next one in order.
        val started = shadowOf(kit.activity)

        kit.click("Cancel subscription")
        val cancel = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, cancel.action)
        assertEquals("https://play.google.com/store/account/subscriptions?product=weekly_basic_subscription&package=sus.test.myapp",
            cancel.dataString)

        kit.click("Rate us")
        val rate = started.nextStartedActivity
        assertEquals("market://details?id=sus.test.myapp", rate.dataString)
        assertEquals("com.android.vending", rate.`package`)

        kit.click("Send feedback")
        // The feedback link starts a wrapper intent that carries the mail intent in EXTRA_INTENT.
        val mail = started.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf("feedback@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun watchingTheRewardedAdCreditsItsPoints() {
        kit.online()
        kit.signedIn()
        billingAtStart()
        showSusScreen()

        kit.click("Watch ad")
        // One watched ad takes the balance from 0 to 20.
        kit.until { kit.purchases.getSusPointsAmount() == "20" }
    }

    @Test
    fun tooFewPointsForAPaidFeatureShowTheLowPointsDialog() {
        // Frames only as the clock moves, so the dialog's countdown runs in simulated time.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Only these three routes exist, with empty content, so navigating to any of them
        // succeeds.
        kit.navController.graph = kit.navController.createGraph(startDestination = "images") {
            listOf("images", "loading_screen", "compare").forEach { composable(it) {} }
        }
        kit.online()
        kit.signedIn()
        kit.show {
            NeuralRunOrFailInterface(kit.theme, kit.neural, kit.navigation, billing, kit.purchases, Smartlook.instance,
                mutableStateOf("1"))
        }
        // Colour correction costs 10 points; the user has none.
        kit.neural.setNeuralProcessId(ProcessState.Running)
        kit.until { "Not enough Sus points" in kit.texts() }
        assertEquals("0", kit.purchases.getSusPointsAmount())
        // When the countdown ends the rewarded ad plays instead, and the feature goes on to compare.
        kit.until { kit.route == "compare" }
        // Reaching compare left the balance unchanged.
        assertEquals("0", kit.purchases.getSusPointsAmount())
    }
}
