/*
 * Shows a countdown dialog offering point purchases or a premium subscription before a reward ad
 * is loaded. One Animatable drives everything time-based: RewardAdEffect moves it from 0 to 1 over
 * durationSeconds, the bar and countdown text redraw from its value, and reaching 1f triggers
 * onFinish. Sizes live in several saveable states handed to the text layout callbacks. textSize in
 * particular is shared by the offer lines, all three button contents and the height written into
 * heightState, so one change there resizes the whole dialog. Children are placed by
 * LowSusConstraintSetLayout through matching layoutId strings.
 */
package app.gallery.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import ui.elements.SusButton
import ui.elements.SusText
import app.grid.GridNavigation
import app.ui.applyBrushToMask
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import com.smartlook.android.core.api.Smartlook
import sus.test.myapp.R

@Composable
fun LowSUSDialog(
    theme: ThemesFactory,
    modifier: Modifier = Modifier,
    durationSeconds: Int,
    onFinish: () -> Unit,
    onCancel: () -> Unit,
    heightState: MutableState<Float>,
    stableNavController: GridNavigation,
    billingListDispatcher: BillingListDispatcher,
    purchaseDataBase: PurchaseDatabase,
    smartlook: Smartlook
) {
    // Runs from 0f to 1f; RewardAdEffect animates it, and the bar, the countdown text and the
    // finished check all read it.
    val progress = remember { Animatable(0f) }
    // derivedStateOf notifies readers only when the comparison flips, not on every animation
    // frame; it becomes true at exactly 1f, the target RewardAdEffect animates to.
    val finished by remember {
        derivedStateOf { progress.value == 1f }
    }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // These constants feed the height formula below: with textSize at its initial 24f, the height
    // is 120 + 360 * 24 / 24 = 480.
    val marginFactor = 24
    val baseHeight = 120
    val screenWidthDp = 360
    // Milliseconds per second, so textDuration is the full countdown in ms; for example, 5 seconds
    // gives 5000f, and both buying handlers receive it.
    val desiredDuration = 1000f

    val textDuration = remember { mutableStateOf((desiredDuration * durationSeconds)) }

    // Keyed on Unit, so the countdown starts once when the dialog enters composition and is
    // cancelled when the dialog leaves.
    LaunchedEffect(Unit) {
        RewardAdEffect(durationSeconds, progress, context)
    }

    // Keyed on finished, so onFinish is called once when progress reaches 1f, not on each later
    // recomposition.
    LaunchedEffect(finished) {
        if (finished) onFinish()
    }

    // Built from the layout object on each recomposition; the ids it references are the layoutId
    // strings used below.
    val layoutScope = ConstraintSet(LowSusConstraintSetLayout)
    // Saveable, so the value survives configuration changes. The offer lines hand it to
    // ShrinkFontOnOverflow, while the dialog height and the three button contents read it.
    val textSize = rememberSaveable(init = InitialTextSizeState)
    // Dialog height follows the saved text size
    heightState.value =
        baseHeight + (screenWidthDp * textSize.value / marginFactor)

    val dialogShape = RoundedCornerShape(4)
    // Rebuilt whenever textSize changes; clip and border share dialogShape, so the border follows
    // the same rounded corners.
    val customModifier = remember(textSize.value) {
        modifier
            .clip(dialogShape)

            .border(1.dp, Color.Black, dialogShape)
    }
    val constraintContent = @Composable {
        // Holds the background image width in pixels, written by its onGloballyPositioned; before
        // the first layout pass it is 10000, and the right button's ShrinkOnOverflow reads it
        // together with scaleFactor.
        val widthState = remember { mutableStateOf(10000) }

        // The drawable is chosen dark or light by the theme, and its measured width is recorded
        // into widthState.
        Image(

            painter = painterResource(
                id = if (theme.isDarkTheme()) R.drawable.premium_upgrade_dialog_background_dark else R.drawable.premium_upgrade_dialog_background_light
            ),
            contentDescription = "Premium upgrade dialog background",
            modifier = Modifier

                .layoutId("background_image").drawWithContent { GradientScrimDraw(this) }
                .onGloballyPositioned { coords -> widthState.value = coords.size.width },



                contentScale = ContentScale.Crop
        )
        // This saveable title size goes to TitleShrinkOnOverflow and also sizes the close icon.
        val titleTextSize = rememberSaveable(init = DefaultIconSizeState)
        SusText(
            theme = theme,
            text = stringResource(R.string.not_enough_sus_points_text),
            modifier = Modifier

                .layoutId("not_enough_sus_points_text"),
            color = Color.White,
            fontSize = titleTextSize.value.sp,
            textAlign = TextAlign.Center
        ,onTextLayout = { TitleShrinkOnOverflow(titleTextSize)(it) })
        val exitIcon: Painter = painterResource(R.drawable.cross)

        // The icon scales with the title: if titleTextSize were 32, the icon is 32 * 20 / 32 =
        // 20dp square. Tapping it calls onCancel.
        Image(
            painter = exitIcon,
            contentDescription = "back arrow",
            modifier = Modifier
                .applyBrushToMask(SolidColor(Color.White.copy(0.9f)))
                .layoutId("close_button")
                .clickable(onClick = onCancel)
                .width(width = (titleTextSize.value * 20f / 32f).dp)
                .height(height = (titleTextSize.value * 20f / 32f).dp)
        )

        // This progress track takes 80% of the width and 3% of the height of its constraints.
        // Tapping it calls onFinish directly, without waiting for the countdown.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .fillMaxHeight(0.03f)
                .layoutId("progress_line")
                .clickable(onClick = onFinish)
        ) {
            // The background track is drawn first so the filled bar in the next Box paints above
            // it.
            Box(

                modifier = Modifier

                    .fillMaxSize()
                    .clip(shape = RoundedCornerShape(40))
                    .background(color = Color(0x88D9D9D9))
                    .border(BorderStroke(1.dp, Color.White), shape = RoundedCornerShape(40))
            )
            // The graphics layer and the Canvas both read progress, so the fill redraws as
            // RewardAdEffect animates it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterStart)
                    .graphicsLayer { AlphaProgressLayer(progress, durationSeconds)(this) }
            ) {
                Canvas(
                    modifier = Modifier.fillMaxSize(),
                    onDraw = { ProgressBarCanvas(progress)(this) }
                )
            }
        }

        val adStartsTextSize = rememberSaveable(init = DefaultSpacingState)
        // Reading progress.value here makes this content recompose on each animation frame, which
        // keeps the countdown current.
        val progressValue = progress.value
        // Counts whole seconds left with truncation: with durationSeconds 5 and progress 0.5, 2.5
        // truncates to 2 and 3 remains; at 0f it shows 5, at 1f it shows 0.
        val remainingSeconds = durationSeconds - (progressValue * durationSeconds).toInt()

        // The string resource serves as the format pattern, and remainingSeconds is passed to it
        // as an Int.
        Text(
            text = String.format(
                stringResource(R.string.ad_starts_in_text),
                remainingSeconds
            ),
            modifier = Modifier.layoutId("ad_starts_text"),
            color = Color.White,
            textAlign = TextAlign.Center,
            onTextLayout = ShrinkOnOverflow2(adStartsTextSize),
            style = TextStyle(fontSize = adStartsTextSize.value.sp)
        )

        Box(
            modifier = Modifier
                .fillMaxWidth(0.25f)
                .layoutId("divider_line")
                .height(5.dp)
                .clip(RoundedCornerShape(40))
                .background(Color.White)
        )
        // fontSize drives the premium heading through FontShrinker; scaleFactor is handed to the
        // right button's layout callback and read by all three button contents.
        val fontSize = rememberSaveable(init = DefaultTextSizeState)
        val scaleFactor = rememberSaveable(init = DefaultScaleState)
        // The left and right buttons get handlers built from identical arguments, including
        // progress, durationSeconds, textDuration and onCancel.
        SusButton(
            theme = theme,


            onClick = BuySusAction(smartlook,context, purchaseDataBase, coroutineScope, billingListDispatcher, progress, durationSeconds, onCancel, textDuration) ,
            modifier = Modifier

                .layoutId("left_buy_sus_points_button")

                .border(1.dp, Color.White, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(24.dp))
        ) {
            SusButtonContent(scaleFactor, theme, billingListDispatcher, textSize)
        }
        // Only this button reports its layout: ShrinkOnOverflow gets the background width and
        // scaleFactor, and the scale it works on is shared by the other two button contents.
        SusButton(
            theme = theme,
            onClick =PurchaseClickHandler(smartlook,context, purchaseDataBase, coroutineScope, billingListDispatcher, progress, durationSeconds, onCancel, textDuration) ,
            modifier =  Modifier
                .layoutId("right_buy_sus_points_button")
                .border(
                    1.dp,
                    Color.White,
                    RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(24.dp))
                .onGloballyPositioned(
                    ShrinkOnOverflow(
                        widthState,
                        scaleFactor
                    )
                )
        ) {
            LowSusButtonContent(scaleFactor, textSize, billingListDispatcher, theme)(this)
        }

        // The premium heading uses its own fontSize state, not textSize.
        SusText(
            theme = theme,
            text = stringResource(R.string.upgrade_to_premium_text),
            modifier = Modifier.layoutId("upgrade_to_premium_text"),
            color = Color.White,
            fontSize = fontSize.value.sp,
            textAlign = TextAlign.Center,

                    onTextLayout = FontShrinker(fontSize)
        )
        // Three offer lines, each passing the one textSize state to ShrinkFontOnOverflow; any
        // change to it also reaches the button contents and the dialog height.
        Column(

            modifier = Modifier.layoutId("premium_offer_texts"),
            verticalArrangement = Arrangement.Top
        ) {

            SusText(
                theme = theme,

                text = stringResource(R.string.no_limits_text),

                modifier = Modifier.align(Alignment.Start).padding(6.dp),
                color = Color.White,
                fontSize = textSize.value.sp,  textAlign = TextAlign.Left,   onTextLayout = ShrinkFontOnOverflow(textSize)
            )
            SusText(
                theme = theme,
                text = stringResource(R.string.no_ads_text),

                modifier = Modifier.align(Alignment.Start).padding(6.dp),
                color = Color.White,

                fontSize = textSize.value.sp,




                textAlign = TextAlign.Left,  onTextLayout = ShrinkFontOnOverflow(textSize)

            )
            SusText(
                theme = theme,

                text = stringResource(R.string.offline_ai_text),

                modifier = Modifier.align(Alignment.Start).padding(6.dp),
                color = Color.White,

                fontSize = textSize.value.sp,  textAlign = TextAlign.Left, onTextLayout = ShrinkFontOnOverflow(textSize)

            )
        }


        // LowSusPurchaseClick gets onCancel as onConfirm and the navigation object as
        // screenTracker; the layout anchors this button by guideline2 alone.
        SusButton(
            theme = theme,
            onClick = LowSusPurchaseClick(

                onConfirm = onCancel,
                screenTracker = stableNavController, smartlook = smartlook
            )

            ,
            modifier = Modifier
                .layoutId("subscribe_button")
                .border(1.dp, Color.White, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
        ) {
            SubscribeButtonRowContent(scaleFactor, textSize, billingListDispatcher, theme)(this)
        }
    }
    // Children are matched to LowSusConstraintSetLayout by their layoutId strings.
    ConstraintLayout(
        constraintSet = layoutScope,
        modifier = customModifier,
        content = constraintContent
    )
}
