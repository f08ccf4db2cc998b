/*
 * Shows three popups: missing user data, reward notification and new feature. Each is composed
 * only while its showPopup flag is true. Every popup builds a ConstraintSet from its matching
 * layout object and sizes the dialog to 90% width and 300 dp height with a white rounded border.
 * Each passes a no-op dismiss action, so back presses and outside taps leave it open, and only the
 * callbacks given to the content can close it. The notification popup first turns a stored
 * purchase price into a label with an inline icon, and two popups prepare a confetti Party.
 */
package app.navigation

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import sus.test.myapp.R
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.emitter.Emitter

object PushNotifier2 {
    @JvmStatic
    @Composable
    fun NoUserDataPopup(
        theme: ThemesFactory,
        showPopup: Boolean,
        purchaseDataBase: PurchaseDatabase,
        onClose: () -> Unit,
    ) {
        // Nothing is composed when the flag is false, so the caller hides the popup by flipping
        // showPopup.
        if (showPopup) {
            val constraintSet = ConstraintSet(NoUserDataConstraintSet)
            // composition is null until the raw Lottie resource has loaded; progress animates it,
            // and both go to the dialog content.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.sus_loading_white)
            )
            val progress by animateLottieCompositionAsState(composition)
            // usePlatformDefaultWidth = false lets the 0.9 width fraction apply instead of the
            // platform's default dialog width. The content sits in the buttons slot and fills the
            // whole dialog.
            AlertDialog(
                onDismissRequest = NoUserDataDismissAction,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(300.dp)
                    .border(2.dp, Color.White, RoundedCornerShape(10)),
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                ),
                shape = RoundedCornerShape(10),
                buttons = {
                    ConstraintLayout(
                        constraintSet = constraintSet,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        ReconnectDialogContent(theme, onClose,purchaseDataBase,composition,progress)
                    }
                }
            )
        }
    }

    @JvmStatic
    @Composable
    fun NotificationPopup(theme: ThemesFactory,
                          success: String?,showPopup: Boolean,
                          purchaseDataBase: PurchaseDatabase,
                          setIsPushNotificationShown: (Boolean)-> Unit,
    ) {
        if(showPopup)
        {
            val constraintSet = ConstraintSet(NotificationConstraintSet)
            val builder = AnnotatedString.Builder()
            // Only the daily-reward key produces text; any other value, including null, leaves the
            // builder empty and the label blank.
            when(success){
                "push_notification_daily_reward" -> {
                    val dailyPrice = purchaseDataBase.getExpiringPurchase(success)["price"]
                    // The stored price is negated, so a price of "-50" becomes " +50 " followed by
                    // the icon. A missing price throws at !!, a non-String value fails the cast,
                    // and non-numeric text fails toInt.
                    builder.append(" +"+ (dailyPrice!! as String).toInt() * -1+" " )
                    // This id must match the key in inlineContent for the icon to render.
                    builder.appendInlineContent("susIconId")
                }
                else -> {}
            }
            val priceAnnotatedString = builder.toAnnotatedString()

            // Each matching id in the label is drawn as a 30 sp square placeholder centred on the
            // text line and filled by the icon composable, which receives the alternate text.
            val inlineContent = mapOf(
                Pair(
                    "susIconId",
                    InlineTextContent(
                        Placeholder(
                            width = 30.sp,
                            height = 30.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        ComposableSingletons.pushIconComposable(it)
                    }
                )
            )

            // Confetti emitter running for 3000 ms
            val emitterConfig = Emitter(3000L, TimeUnit.MILLISECONDS).max(100)
            // At most 100 particles are emitted over that window, each launched at a speed between
            // 5 and 20.
            val system = Party(speed = 5.0f, maxSpeed = 20.0f, emitter = emitterConfig)

            AlertDialog(
                onDismissRequest = NotificationDismissAction,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(300.dp)
                    .border(2.dp, Color.White, RoundedCornerShape(10)),
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                ),
                shape = RoundedCornerShape(10),
                buttons = {
                    ConstraintLayout(
                        constraintSet = constraintSet,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // RewardNotificationContent returns a composable function, and the
                        // trailing () invokes it inside the ConstraintLayout scope.
                        RewardNotificationContent(theme, system,setIsPushNotificationShown,
                            priceAnnotatedString, inlineContent)()
                    }
                }
            )
        }
    }

    @JvmStatic
    @Composable
    fun NewFeaturePopup(theme: ThemesFactory,
                        showPopup: Boolean,
                        setIsPushNotificationNewFeatureShown: (Boolean)-> Unit,
                        onClose: () -> Unit
    ) {
        if(showPopup)
        {
            // Same dialog frame as the notification popup, but with the new-feature layout and no
            // price label; onClose and the shown-flag setter go to the content.
            val constraintSet = ConstraintSet(NewFeatureConstraintSet)

            // Confetti emitter running for 3000 ms
            val emitterConfig = Emitter(3000L, TimeUnit.MILLISECONDS).max(100)
            val system = Party(speed = 5.0f, maxSpeed = 20.0f, emitter = emitterConfig)

            AlertDialog(
                onDismissRequest = NewFeatureDismissAction,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(300.dp)
                    .border(2.dp, Color.White, RoundedCornerShape(10)),
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                ),
                shape = RoundedCornerShape(10),
                buttons = {
                    ConstraintLayout(
                        constraintSet = constraintSet,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // As above, the composable returned by the content function is invoked
                        // immediately.
                        NewFeaturePopupContent(theme, system,setIsPushNotificationNewFeatureShown, onClose)()
                    }
                }
            )
        }
    }

}
