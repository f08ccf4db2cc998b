/*
 * Builds the screen shown while neural processing runs: a progress bar, a percentage label that
 * slides along under it, three status rows that light up as progress passes their ranges, and, for
 * users without an active subscription, an upgrade card with the monthly price. Every
 * progress-dependent value is read from neuralManager.progress during composition, so each change
 * of that state recomposes the screen and recomputes the label's guideline and the row alpha
 * targets. The card reads its price from billingListDispatcher.subscriptionProducts and navigates
 * through stableNavController when its button is tapped.
 */
package app.haircolor

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.navigation.ThemesFactory
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.neural.NeuralProcessManager
import app.grid.GridNavigation
import app.ui.applyBrushToMask
import ui.elements.SusButton
import ui.elements.SusText
import sus.test.myapp.R

/**
 * Lays out its children with a ConstraintSet whose references are matched by the layoutId strings,
 * so a name in createRefFor and the child's layoutId must be identical for a constraint to apply.
 */
@Composable
fun LoadingScreen(theme: ThemesFactory,
    neuralManager: NeuralProcessManager,
    purchasesDataBaseHelper: PurchaseDatabase,
    isBottomBarVisible: MutableState<Boolean>,
    stableNavController: GridNavigation,
    billingListDispatcher: BillingListDispatcher
) {
    // A disabled BackHandler does not intercept the back press, so NoOpAction is never run by it
    // and back handling is left to other handlers.
    BackHandler(enabled = false, onBack = NoOpAction)

    // This write happens on every composition of this screen rather than inside an effect, so the
    // flag is set to false again whenever LoadingScreen recomposes.
    isBottomBarVisible.value = false

    // The scope is remembered across recompositions and is cancelled when LoadingScreen leaves the
    // composition, so any coroutine launched in it stops with the screen.
    rememberCoroutineScope().also {
        neuralManager.scope = it
    }

    // The set is rebuilt on each composition, and because it reads progress, the percentage
    // label's guideline moves as progress changes.
    val constraints = ConstraintSet {
        val background = createRefFor("background")
        val backgroundImage = createRefFor("background_image")
        val progressBarHeader = createRefFor("progress_header")
        val progressBar = createRefFor("progress_bar")
        val progressBarPercents = createRefFor("progress_bar_percents")
        val progressTexts = createRefFor("progress_texts")
        val progressOffer = createRefFor("progress_offer")

        // Guidelines at 5% from each side bound the content to the middle 90% of the width.
        val horizontalStartGuideline = createGuidelineFromStart(0.05f)
        val horizontalEndGuideline = createGuidelineFromEnd(0.05f)
        // Maps progress onto that 90% band so the label starts at the bar's current fill point:
        // progress 0 gives 0.05 (the bar's left edge), 0.5 gives 0.5, and 1 gives 0.95 (its right
        // edge).
        val scrollBarPercentsHorizontalStartGuideline =
            createGuidelineFromStart(neuralManager.progress.value * 0.9f + 0.05f)
        // The status rows start at 10% of the width, further in than the bar.
        val scrollBarDotsHorizontalStartGuideline = createGuidelineFromStart(0.1f)
        // The upper guideline sits 30% from the top and the lower one 30% from the bottom. The
        // header hangs below the upper line, and the status rows and upgrade card both end at the
        // lower line.
        val fromTopVerticalStartGuideline = createGuidelineFromTop(0.3f)
        val fromBottomVerticalStartGuideline = createGuidelineFromBottom(0.3f)

        // The gradient backdrop spans the full height between the 5% side guidelines.
        constrain(background) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(horizontalStartGuideline)
            end.linkTo(horizontalEndGuideline)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
        constrain(backgroundImage) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
        constrain(progressBarHeader) {
            top.linkTo(fromTopVerticalStartGuideline)
            start.linkTo(horizontalStartGuideline)
            end.linkTo(horizontalEndGuideline)
        }
        constrain(progressBar) {
            top.linkTo(progressBarHeader.bottom)
            start.linkTo(horizontalStartGuideline)
            end.linkTo(horizontalEndGuideline)
        }
        // Only the start is constrained, so the label keeps its own width and its left edge
        // follows the moving guideline.
        constrain(progressBarPercents) {
            top.linkTo(progressBar.bottom)
            start.linkTo(scrollBarPercentsHorizontalStartGuideline)
        }
        // Anchored at both top and bottom, the rows are placed between the bar and the lower
        // guideline.
        constrain(progressTexts) {
            top.linkTo(progressBar.bottom)
            start.linkTo(scrollBarDotsHorizontalStartGuideline)
            end.linkTo(horizontalEndGuideline)
            bottom.linkTo(fromBottomVerticalStartGuideline)
        }
        constrain(progressOffer) {
            bottom.linkTo(fromBottomVerticalStartGuideline)
            start.linkTo(horizontalStartGuideline)
            end.linkTo(horizontalEndGuideline)
        }
    }

    // Row 1 is fully opaque while progress is below 0.33 and dims to 0.5 after that, with each
    // target change animated over 300 ms.
    val alpha1ToAlpha2SmoothTransition by animateFloatAsState(
        targetValue = if (neuralManager.progress.value < 0.33f) 1f else 0.5f,
        animationSpec = tween(durationMillis = 300, delayMillis = 0), label = ""
    )
    // Row 2 is fully opaque only for progress strictly between 0.34 and 0.8; at 0.5, for example,
    // row 2 targets 1 while rows 1 and 3 target 0.5.
    val alpha2ToAlpha3SmoothTransition by animateFloatAsState(
        targetValue = if (neuralManager.progress.value < 0.8f && neuralManager.progress.value > 0.34f) 1f else 0.5f,
        animationSpec = tween(durationMillis = 300, delayMillis = 0), label = ""
    )
    // Row 3 turns opaque once progress exceeds 0.8, using a quicker 150 ms fade.
    val alpha3Transition by animateFloatAsState(
        targetValue = if (neuralManager.progress.value > 0.8f) 1f else 0.5f,
        animationSpec = tween(durationMillis = 150, delayMillis = 0), label = ""
    )
    ConstraintLayout(
        constraintSet = constraints,
        modifier = Modifier.fillMaxSize()
    ) {
        // Text sizes scale with the screen width relative to a 392dp reference width
        val scaleFactor = with(LocalDensity.current) {
            // Dividing Dp by Dp yields a plain Float: a 411dp-wide screen gives about 1.05, so
            // 16.sp becomes about 16.8sp.
            LocalConfiguration.current.screenWidthDp.dp / 392.dp
        }

        // Both theme variants hold their first color over the top 40% and then blend into the end
        // color at the bottom.
        val backgroundBrush = if (theme.isDarkTheme()) {
            Brush.verticalGradient(
                colorStops = arrayOf(
                    0f to Color(0xFF00063F),
                    0.4f to Color(0xFF00063F),
                    1f to Color(0xFF000000),
                )
            )
        } else {
            Brush.verticalGradient(
                colorStops = arrayOf(
                    0f to Color(0xFFCED0E1),
                    0.4f to Color(0xFFCED0E1),
                    1f to Color(0xFFFFFFFF)
                )
            )
        }

        // The empty Spacer only paints the gradient into the area constrained for "background".
        Spacer(
            modifier = Modifier
                .layoutId("background")
                .background(brush = backgroundBrush)
        )
        // applyBrushToMask receives a brush that is solid down to 65% of the height and fades to
        // transparent at the bottom.
        Image(
            painter = painterResource(
                if (theme.isDarkTheme())
                    R.drawable.loading_background_dark
                else R.drawable.loading_background_light
            ),
            contentDescription = "Loading background",
            modifier = Modifier
                .layoutId("background_image")
                .applyBrushToMask(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0f to Color.Red,
                            0.65f to Color.Red,
                            1f to Color.Transparent,
                        )
                    )
                ),
            contentScale = ContentScale.Crop
        )
        SusText(
            theme = theme,
            text = stringResource(id = R.string.wait_loading_text),
            modifier = Modifier.layoutId("progress_header"),
            fontSize = 16.sp * scaleFactor,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // This is the same progress value that positions the percentage guideline.
        // RoundedCornerShape(50f) means a 50-pixel corner size, not 50 percent; the Int overload
        // is the one that takes percent.
        LinearProgressIndicator(
            progress = neuralManager.progress.value,
            modifier = Modifier
                .layoutId("progress_bar")
                .clip(RoundedCornerShape(50f)),
            color = theme.primaryColor,
            backgroundColor = theme.backgroundColor
        )
        // toInt truncates, so 0.999 shows 99% and only a progress of exactly 1 shows 100%. Unlike
        // the other texts, this one uses a fixed 12sp.
        SusText(
            theme = theme,
            text = "${(neuralManager.progress.value * 100).toInt()}%",
            modifier = Modifier.layoutId("progress_bar_percents"),
            fontSize = 12.sp,
        )
        Column(
            modifier = Modifier.layoutId("progress_texts")
        ) {
            // Each row takes a third of the column height by weight. Alpha is applied both on the
            // layer and in the tint and text colors, so a dimmed row ends at 0.5 × 0.5 = 0.25
            // effective opacity while an active row stays at 1.
            Row(modifier = Modifier
                .weight(1f / 3)
                .graphicsLayer {
                    alpha = alpha1ToAlpha2SmoothTransition
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.loading_icon1),
                    contentDescription = "loading icon 1",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = theme.primaryColor.copy(alpha = alpha1ToAlpha2SmoothTransition)
                )
                SusText(
                    theme = theme,
                    text = stringResource(id = R.string.loading_funny_text1),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 20.dp),
                    color = theme.primaryColor.copy(alpha = alpha1ToAlpha2SmoothTransition),
                    fontSize = 12.sp * scaleFactor
                )
            }
            Row(modifier = Modifier
                .weight(1f / 3)
                .graphicsLayer {
                    alpha = alpha2ToAlpha3SmoothTransition
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.loading_icon2),
                    contentDescription = "loading icon 2",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = theme.primaryColor.copy(alpha = alpha2ToAlpha3SmoothTransition)
                )
                SusText(
                    theme = theme,
                    text = stringResource(id = R.string.loading_funny_text2),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 20.dp),
                    color = theme.primaryColor.copy(alpha = alpha2ToAlpha3SmoothTransition),
                    fontSize = 12.sp * scaleFactor
                )
            }
            Row(modifier = Modifier
                .weight(1f / 3)
                .graphicsLayer {
                    alpha = alpha3Transition
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.loading_icon3),
                    contentDescription = "loading icon 3",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = theme.primaryColor.copy(alpha = alpha3Transition)
                )
                SusText(
                    theme = theme,
                    text = stringResource(id = R.string.loading_funny_text3),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 20.dp),
                    color = theme.primaryColor.copy(alpha = alpha3Transition),
                    fontSize = 12.sp * scaleFactor
                )
            }
        }
        // The upgrade card is composed only while hasActiveSubscription returns false, and this is
        // checked again on every recomposition of the layout.
        if (!purchasesDataBaseHelper.hasActiveSubscription()) {
            PremiumUpgradeDialog(
                theme = theme,
                modifier = Modifier.layoutId("progress_offer"),
                stableNavController = stableNavController,
                billingListDispatcher = billingListDispatcher
            )

        }
    }
}

/**
 * Card advertising the premium subscription: a cropped background image darkened by
 * GradientOverlayDrawer, a title and three feature lines at the top, and a subscribe button at the
 * bottom end that shows the monthly price.
 */
@Composable
fun PremiumUpgradeDialog(theme : ThemesFactory,
                         modifier: Modifier = Modifier,
                         stableNavController: GridNavigation,
                         billingListDispatcher: BillingListDispatcher) {
    // This is the same width ratio used in LoadingScreen, computed again here because this
    // composable is separate.
    val scaleFactor = with(LocalDensity.current) {
        LocalConfiguration.current.screenWidthDp.dp / 392.dp
    }

    // Clipping before the border keeps the background image inside the rounded corners that the
    // 1dp border outlines.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, Color.Black, RoundedCornerShape(16.dp))
    ) {
        // drawWithContent runs GradientOverlayDrawer after the image is drawn, darkening its left
        // side and top band behind the white texts.
        Image(
            painter = painterResource(
                if (theme.isDarkTheme())
                    R.drawable.premium_upgrade_dialog_background_dark
                else
                    R.drawable.premium_upgrade_dialog_background_light
            ),
            contentDescription = "Premium upgrade dialog background",
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .drawWithContent(GradientOverlayDrawer),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
        ) {
            SusText(
                theme = theme,
                text = stringResource(id = R.string.upgrade_to_premium_text),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp),
                color = Color.White,
                fontSize = 12.sp * scaleFactor,
                textAlign = TextAlign.Center
            )
            // The feature lines are left-aligned at a 24dp inset, each 16dp below the previous
            // one.
            SusText(
                theme = theme,
                text = stringResource(id = R.string.no_limits_text),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 24.dp, top = 16.dp),
                color = Color.White,
                fontSize = 10.sp * scaleFactor,
                textAlign = TextAlign.Left,
            )
            SusText(
                theme = theme,
                text = stringResource(id = R.string.no_ads_text),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 24.dp, top = 16.dp),
                color = Color.White,
                fontSize = 10.sp * scaleFactor,
                textAlign = TextAlign.Left,
            )
            SusText(
                theme = theme,
                text = stringResource(id = R.string.offline_ai_text),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(
                        start = 24.dp,
                        top = 16.dp
                    ),
                color = Color.White,
                fontSize = 10.sp * scaleFactor,
                textAlign = TextAlign.Left,
            )
        }
        // The border is applied before the clip, so the button's content is clipped to the same
        // 16dp corners that the white border traces.
        SusButton(
            theme = theme,
            onClick = {
                stableNavController.onSelect("sus_screen/0")
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp)
                .border(1.dp, Color.White, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp)),
            content = {
                Column {
                    Row {
                        SusText(
                            theme = theme,
                            text = stringResource(id = R.string.subscribe_button_text),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(8.dp),
                            color = Color.White,
                            fontSize = 10.sp * scaleFactor,
                            textAlign = TextAlign.Center
                        )
                        // The offset moves the arrow 2dp upward from its vertically centered
                        // position.
                        Image(
                            painter = painterResource(id = R.drawable.back_arrow_white),
                            contentDescription = "back arrow",
                            modifier = Modifier
                                .applyBrushToMask(SolidColor(Color.White))
                                .align(Alignment.CenterVertically)
                                .offset(y = (-2).dp)
                                .graphicsLayer {

                                }
                        )
                    }
                    // Reading the price throws if no product has the id
                    // "monthly_basic_subscription", if its subscriptionOfferDetails is null, or if
                    // the first offer has no pricing phases, because first and !! have no
                    // fallback.
                    val subscriptionProductDetails = billingListDispatcher.subscriptionProducts
                    val monthlySubscriptionDetails =
                        subscriptionProductDetails.first { it.productId == "monthly_basic_subscription" }
                            .subscriptionOfferDetails!!
                    // Uses the first offer's first pricing phase: with a formattedPrice of "2.99",
                    // the text becomes "2.99 / " followed by the R.string.month text.
                    val monthlySubscriptionPrice =
                        monthlySubscriptionDetails.first().pricingPhases.pricingPhaseList.first().formattedPrice + " / ${
                            stringResource(
                                id = R.string.month
                            )
                        }"
                    // 10sp × 0.8 gives 8sp at a scale factor of 1, smaller than the button label
                    // above it.
                    SusText(
                        theme = theme,
                        text = monthlySubscriptionPrice,
                        color = Color.Gray,
                        fontSize = 10.sp * scaleFactor * 0.8f,
                    )
                }
            },
        )
    }
}
