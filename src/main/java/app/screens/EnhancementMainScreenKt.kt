/*
 * Builds a screen that advertises image enhancements and then sends the user on to pick an image.
 * EnhancementMainScreen keeps two string states. The top carousel updates currentEnhancementId
 * each time it auto-advances, and that id picks the title and description drawn over the carousel.
 * The try button sets imageId before navigating, and imageId is also handed to the neural
 * interface, the carousel and the offer row. Below the carousel, an endlessly scrolling row shows
 * offer cards. The lookup functions map string ids to drawable resources and throw for ids they do
 * not list; each lookup lists a different set, so an id must appear in every table its consumer
 * reads.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import com.smartlook.android.core.api.Smartlook
import sus.test.myapp.R
import app.neural.NeuralRunOrFailInterface
import app.neural.NeuralProcessManager
import app.grid.GridNavigation
import app.navigation.ThemesFactory
import app.navigation.PurchaseDatabase
import billing.BillingListDispatcher
import app.gallery.grids.GridsManager
import app.theme.PoppinsFont
import app.ui.GetReviewPopup
import app.ui.applyBrushToMask

/**
 * Shows enhancement cards in a horizontal lazy row that drifts forward on its own. Two loops can
 * drive lazyListState: the LaunchedEffect one starts on first composition, and the pointer-input
 * block launches another after initialDelay. Each loop moves the list a quarter pixel per step.
 */
@Composable
fun AutoScrollingLazyRow(
    enhancementIds: List<String>,
    purchaseDataBase: PurchaseDatabase,
    theme: ThemesFactory,
    initialDelay: Long = 2000L, // 2 seconds initial delay
    interval: Long = 5L, // delay between scroll steps
    modifier: Modifier = Modifier,
    stableNavController: GridNavigation,
    imageId: MutableState<String>,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager
) {
    // Both auto-scroll loops move this state, and the items are laid out from it.
    val lazyListState = rememberLazyListState()
    // This separate state is given only to the scrollable modifier; the check in the pointer-input
    // block reads this one, not lazyListState.
    val scrollState = rememberScrollState()
    // This scope is tied to this composable, so loops launched in it are cancelled when the row
    // leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Keyed on Unit, so the loop starts once per entry into composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        lazyListState.autoScroll(interval)
    }


    LazyRow(
        modifier = modifier
            .scrollable(scrollState, Orientation.Horizontal)
            .pointerInput(Unit) {
                // The check is made once when the block runs; a loop that has been started is not
                // stopped by later scrolling, only by cancellation of scope.
                if (scrollState.isScrollInProgress.not()) {
                    scope.launch {
                        // From the main screen this waits 3000 ms before the first step.
                        delay(initialDelay) // Initial delay
                        while (true) {
                            // This is the same state the LaunchedEffect loop moves, so when both
                            // loops run their steps add up.
                            lazyListState.scrollBy(0.25f)
                            delay(interval)
                        }
                    }
                }
            }.then(modifier),
        state = lazyListState,
        contentPadding = PaddingValues(all = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp)

    ) {
        // Produces one item per id; LazyItemContent is built with the shared arguments and then
        // called with this item scope and the index i.
        items(enhancementIds.size) { i ->
            LazyItemContent(
                enhancementIds,
                purchaseDataBase,
                theme,
                gridsManager,
                stableNavController,
                context,
                imageId,
                neuralManager
            )(this, i)
        }
    }
}



/**
 * Shows an endless pager of before/after images for the ids in enhancements, advancing one page
 * every interval milliseconds and reporting the id of the page it lands on through
 * changeCurrentEnhancementId. Each newly composed page sweeps the comparison offset from height /
 * 2 to height, and that value is shared among all pages through currentPage. The height argument,
 * in pixels, also sets the pager's height.
 */
@Composable
fun CarouselOfEnhancementAdvertising(
    theme: ThemesFactory,
    width: Int,
    height: Int,
    enhancements: List<String>,
    changeCurrentEnhancementId: (String) -> Unit,
    interval: Int = 5500, // Interval between each item switch in milliseconds
    autoScrollEnabled: Boolean = false,
    isComingSoon: Boolean = false,
    purchaseDataBase: PurchaseDatabase,
    stableNavController: GridNavigation,
    modifier: Modifier = Modifier,
    imageId: MutableState<String>,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
) {
    // Holds the comparison offset shared by every page, in pixels; it starts at half of height, so
    // with height 1080 the offset starts at 540.
    val currentPage = remember { mutableStateOf(height / 2f) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // A page count of Int.MAX_VALUE with initial page 0 lets the pager move forward indefinitely;
    // there is no page before 0 to go back to.
    val pagerState = rememberPagerState(initialPage = 0) { Int.MAX_VALUE }
    // This is a plain local, not state. Every composed page overwrites it before reading its own
    // entry. Writing it never triggers recomposition.
    var pageIndex = 0

    // Automatic scrolling using LaunchedEffect
    LaunchedEffect(Unit) {
        // The loop lives as long as the composable. Each tick launches the page change in scope,
        // so the wait is not lengthened by the scroll animation and ticks stay interval apart.
        while (true) {
            delay(interval.toLong())

            scope.launch {
                // animateScrollToPage suspends until the pager settles, so the id below is read
                // for the page just reached. For example, from page 2 with 3 ids the pager moves
                // to page 3 and reports enhancements[0].
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                // Only this timer reports ids; a page reached by a user swipe is not reported
                // until the next tick moves one page past it.
                changeCurrentEnhancementId(enhancements[pagerState.currentPage % enhancements.size])
            }
        }
    }


    // The page count is Int.MAX_VALUE so paging never reaches an end; the page number is wrapped into
    // the list with page % enhancements.size, so with 3 ids page 4 shows enhancements[1]. An empty
    // list throws ArithmeticException here.
    HorizontalPager(
        modifier = modifier,
        state = pagerState
    ) { page ->
        pageIndex = page % enhancements.size


        // enhancementToCarouselImage returns the enhanced bitmap first and the original second, so
        // firstImage is the enhanced one.
        val firstImage = enhancementToCarouselImage(enhancements[pageIndex])[0]
        val secondImage = enhancementToCarouselImage(enhancements[pageIndex])[1]


        // Remembered per page composition, so a page that scrolls out and is composed again starts
        // a new sweep from height / 2.
        val animatable = remember { Animatable(height.toFloat() / 2) }

        // Runs once for each composed page and animates from half of height to full height with
        // the default animation spec.
        LaunchedEffect(Unit) {
            animatable.animateTo(height.toFloat())
        }

        // While this page's sweep runs, composition copies its value into the shared currentPage,
        // so every visible page shows the offset of whichever sweep wrote last. Reading
        // animatable.value here makes the page recompose on each animation frame.
        if (animatable.isRunning) {
            currentPage.value = animatable.value
        }

        // When no sweep is running the last written value stays; for example, it holds at 1080
        // once a sweep with height 1080 has ended.
        val currentPageProgress = currentPage.value


        // The slider is hidden and changeOffsetX does nothing, so the comparison moves only with
        // the sweep; the view is height pixels tall, converted to dp.
        ImageComparer(
            originalImageBitmap = secondImage,
            enhancedImageBitmap = firstImage,
            viewWidth = width,
            viewHeight = height,
            theme = theme,
            sliderOffset = currentPageProgress,
            changeOffsetX = {},
            showSlider = false,
            showDivider = isComingSoon,
            sizeByHeight = autoScrollEnabled,
            modifier = Modifier.height(with(LocalDensity.current) { height.toDp() }),
        )
    }
}

/**
 * Draws one offer card: a picture on top, the enhancement name with an arrow icon under it and,
 * for users without an active subscription, a pill in the picture's top-end corner. The pill holds
 * either the price followed by an inline icon or the coming-soon text. The picture is the enhanced
 * drawable normally and the original drawable when isComingSoon is true.
 */
@Composable
fun EnhancementButton(
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    enhancementId: String,
    isComingSoon: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // Ids here must match the layoutId strings set on the children below; a child whose id
        // matches none is laid out without these constraints.
        val constraintSet = ConstraintSet {
            val background = createRefFor("background")
            val text = createRefFor("text")
            val icon = createRefFor("icon")
            val priceBackground = createRefFor("price_background")
            val price = createRefFor("price")

            constrain(background) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            // Places the name directly under the picture at the start edge.
            constrain(text) {
                top.linkTo(background.bottom)
                start.linkTo(parent.start)
            }
            // Linking both top and bottom to the text centres the icon vertically on the name
            // line, at the end edge.
            constrain(icon) {
                top.linkTo(text.top)
                bottom.linkTo(text.bottom)
                end.linkTo(parent.end)
            }
            // Places the price on the picture's top and end edges, inside the picture.
            constrain(price) {
                top.linkTo(background.top)
                end.linkTo(background.end)
            }
            // fillToConstraints, with all four sides on price, stretches the pill to exactly the
            // price text's bounds.
            constrain(priceBackground) {
                top.linkTo(price.top)
                bottom.linkTo(price.bottom)
                start.linkTo(price.start)
                end.linkTo(price.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        }
        // This key ties appendInlineContent below to its entry in inlineContent, so both must use
        // the same string.
        val susIconId = "susIconId"
        val textAdditional =
            if (isComingSoon) buildAnnotatedString {
                append(
                    stringResource(R.string.coming_soon_enhancement_screen_text)
                )
            } else buildAnnotatedString {
                // The price string is read from getOneTimePurchase(enhancementId) under "price",
                // and two spaces separate it from the inline icon.
                append(purchaseDataBase.getOneTimePurchase(enhancementId)["price"] + "  ")
                appendInlineContent(susIconId)
            }

        // The placeholder reserves a 20 sp square at text centre for the icon image, which is
        // masked with a solid brush of primaryColor.
        val inlineContent = mapOf(
            susIconId to InlineTextContent(
                Placeholder(
                    20.sp,
                    20.sp,
                    PlaceholderVerticalAlign.TextCenter
                )
            ) { Image(
                painter = painterResource(R.drawable.sus_icon),
                modifier = Modifier.applyBrushToMask(SolidColor(theme.primaryColor)),
                contentDescription = ""
            ) }
        )

        ConstraintLayout(constraintSet, modifier = Modifier.fillMaxSize()) {
            // getEnhancementDrawableIds returns the original first and the enhanced second; both
            // bitmaps are requested whichever one is drawn.
            val originalBitmap: ImageBitmap = imageBitmapResource(getEnhancementDrawableIds(enhancementId = enhancementId)[0])
            val transformedBitmap: ImageBitmap = imageBitmapResource(getEnhancementDrawableIds(enhancementId = enhancementId)[1])
            // These are plain locals rather than state: they are reset to 0 whenever this content
            // recomposes and are filled from the layout callback, and writing them does not
            // request a redraw.
            var canvasWidth = 0
            var canvasHeight = 0

            // Background image
            Canvas(
                modifier = Modifier
                    .layoutId("background")
                    .aspectRatio(1.2857143f)
                    .clip(RoundedCornerShape(10))
                    .onGloballyPositioned {
                        // The card's width sets the picture height through aspectRatio 1.2857143
                        // (9:7), so a card 360 px wide gives a picture 280 px tall; those sizes
                        // are recorded here.
                        canvasWidth = it.size.width
                        canvasHeight = it.size.height
                    }
                    .applyBrushToMask(
                        Brush.verticalGradient(
                            0f to Color.Red,
                            0.65f to Color.Red,
                            1f to Color.Transparent
                        )
                    )
            ) {
                // dstSize stretches the whole bitmap to the recorded size, whatever the bitmap's
                // own aspect ratio.
                drawImage(
                    image = if (isComingSoon) originalBitmap else transformedBitmap,
                    dstSize = IntSize(canvasWidth, canvasHeight)
                )
            }

            // The name is the string resource that PurchaseDatabase.getPurchaseNameResId gives for
            // enhancementId.
            Text(
                text = stringResource(
                    id = PurchaseDatabase.getPurchaseNameResId(enhancementId),
                ),
                color = theme.primaryColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Start,
                modifier = Modifier.layoutId("text")
            )

            // The arrow is masked with a solid brush of accentColor, sized 30 dp and aligned to
            // the end.
            Image(
                painter = painterResource(id = R.drawable.arrow_next),
                contentDescription = null,
                modifier = Modifier
                    .applyBrushToMask(SolidColor(theme.accentColor))
                    .size(30.dp)
                    .layoutId("icon"),
                alignment = Alignment.CenterEnd,
            )

            // The pill and its text are composed only while hasActiveSubscription() is false;
            // subscribers see just the picture, the name and the arrow.
            if (!purchaseDataBase.hasActiveSubscription()) {
                // A Spacer serves as the pill body: a white 2 dp circle border over a
                // half-transparent fill.
                Spacer(
                    modifier = Modifier
                        .border(2.dp, Color.White, CircleShape)
                        .background(
                            color = if (theme.isDarkTheme()) {
                                // Dark theme uses a black fill at half alpha.
                                Color.Black.copy(0.5f)
                            } else {
                                Color.White.copy(0.5f)
                            },
                            shape = CircleShape
                        )
                        .shadow(elevation = 5.dp, shape = CircleShape)
                        .layoutId("price_background")
                )

                // Coming-soon text is drawn at 10 sp, half the 20 sp used for the price.
                Text(
                    text = textAdditional,
                    modifier = Modifier.layoutId("price"),
                    inlineContent = inlineContent,
                    color = theme.primaryColor,
                    fontSize =  if (isComingSoon.not()) 20.sp else 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = PoppinsFont.poppins,
                    textAlign = TextAlign.Start,
                )

            }

        }
    }
}

/**
 * Lays out the screen: the advertising carousel sits at the top, with the title, description and
 * try button stacked over its bottom-left, and the offer row fills the height below. The current
 * enhancement id drives the title and the description. The try button and the back key both call
 * onToggle("images", false), and the button first copies the current id into imageId. The screen
 * also shows a review popup while the AI launch counter equals 3 and the neural manager is
 * processing.
 */
@Composable
internal fun EnhancementMainScreen(
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    billingListDispatcher: BillingListDispatcher,
    stableNavController: GridNavigation,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    isBottomBarVisible: MutableState<Boolean>,
    smartlook: Smartlook
) {

    // Set on every composition, so the bottom bar is shown whenever this screen is composed.
    isBottomBarVisible.value = true

    // Ids must match the layoutId strings below. The main text, description and button chain
    // upward from the carousel's bottom edge, so they overlay the lower part of the carousel.
    val constaintSetStyles = ConstraintSet {
        val carousel = createRefFor("carouselOfEnhancementAdvertising")
        val mainText = createRefFor("canvasMainText")
        val additionalText = createRefFor("canvasAdditionalText")
        val tryButton = createRefFor("canvasTryButton")
        val offers = createRefFor("carouselOfEnhancementOffers")

        constrain(carousel) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(mainText) {
            // Each text's bottom sits on the top of the item below it, so the stack grows upward
            // from the button.
            bottom.linkTo(additionalText.top)
            start.linkTo(parent.start)
        }
        constrain(additionalText) {
            bottom.linkTo(tryButton.top)
            start.linkTo(parent.start)
        }
        // Aligning the button's bottom with the carousel's bottom anchors the whole stack.
        constrain(tryButton) {
            bottom.linkTo(carousel.bottom)
            start.linkTo(parent.start)
        }
        // The offer cards take the height left under the carousel.
        constrain(offers) {
            top.linkTo(carousel.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            height = Dimension.fillToConstraints
        }
    }
    // Screen width in pixels, rounded; with 360 dp at density 3 this is 1080. It is passed as the
    // carousel's height, so the carousel is as tall as the screen is wide.
    val screenWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }.roundToInt()

    // These ids feed the top carousel, so each must be handled by enhancementToCarouselImage and
    // by the description lookup below. The first id equals the initial currentEnhancementId, so
    // page 0 and the text start in step.
    val enhancementIds = listOf<String>(
        "color_correction",
        "exposure_correction",
        "custom_change_hair_color",
    )
    // Measured width of the carousel in pixels, 0 until the first layout pass; it is passed as the
    // carousel's width.
    val canvasSize = remember { mutableStateOf(0) }
    // Unlike imageId this is not saved across recreation, so it restarts at "color_correction";
    // only the carousel timer updates it.
    val currentEnhancementId = remember { mutableStateOf("color_correction") }
    val onChangeCurrentEnhancementId:((String) -> Unit) =  { enhancementId ->
        currentEnhancementId.value = enhancementId
    }
    // rememberSaveable keeps the chosen id across activity recreation.
    val imageId = rememberSaveable { mutableStateOf("color_correction") }
    val context = LocalContext.current
    // The popup shows only when the counter is exactly 3 and a neural run is in progress.
    if (purchaseDataBase.aiFeatureLaunchCounter == 3 && neuralManager.processing) {
        GetReviewPopup(theme, purchaseDataBase){
            // Setting -1 moves the counter off 3, so the condition above stops holding.
            purchaseDataBase.aiFeatureLaunchCounter = -1
            // The new counter is stored as a string under the key read from
            // R.string.ai_feature_launch_counter, and apply() writes it asynchronously.
            val editor = purchaseDataBase.preferences.edit()
            editor.putString(
                context.getString(R.string.ai_feature_launch_counter),
                purchaseDataBase.aiFeatureLaunchCounter.toString()
            )
            editor.apply()
        }
    }

    ConstraintLayout(constaintSetStyles, modifier = Modifier.fillMaxSize()) {

        // Receives the same imageId that the try button sets.
        NeuralRunOrFailInterface(
            theme,
            neuralManager,
            stableNavController,
            billingListDispatcher,
            purchaseDataBase,
            smartlook,
            imageId
        )

        // Arguments are positional: canvasSize.value becomes width and screenWidth becomes height.
        CarouselOfEnhancementAdvertising(
            theme,
            canvasSize.value,
            screenWidth,
            enhancementIds, onChangeCurrentEnhancementId,
            modifier = Modifier
                .layoutId("carouselOfEnhancementAdvertising")
                .onGloballyPositioned {
                    // Feeds the measured width back into canvasSize, which recomposes this screen
                    // and passes the new width to the carousel.
                    canvasSize.value = it.size.width
                }
                .applyBrushToMask(
                    Brush.verticalGradient(
                        0f to Color.Red,
                        0.65f to Color.Red,
                        1f to Color.Transparent
                    )
                ),
            purchaseDataBase = purchaseDataBase,
            stableNavController = stableNavController,
            imageId = imageId,
            gridsManager = gridsManager,
            neuralManager = neuralManager
        )

        Text(
            text = stringResource(
                id = PurchaseDatabase.getPurchaseNameResId(currentEnhancementId.value)
            ),
            modifier = Modifier.layoutId("canvasMainText"),
            color = theme.primaryColor,
            fontSize = 20.sp,
            fontFamily = PoppinsFont.poppins,
            style = TextStyle(shadow = Shadow(color = Color.White, blurRadius = 5f))
        )

        // Maps the current id to its description. object_removal, cartoonization and any unlisted
        // id throw during composition, and both hair-colour ids share one text.
        val textAdditional: String = when (val enhancementId = currentEnhancementId.value) {
            "object_removal" -> throw NotImplementedError("Object removal enhancement is not implemented yet")
            "exposure_correction" -> stringResource(R.string.exposure_correction_onboarding_description)
            "motion_deblur" -> stringResource(R.string.motion_deblur_onboarding_description)
            "focus_deblur" -> stringResource(R.string.defocus_deblur_onboarding_description)
            "color_correction" -> stringResource(R.string.color_enhancement_onboarding_description)
            "custom_change_hair_color" -> stringResource(R.string.change_hair_color_onboarding_description)
            "cartoonization" -> throw NotImplementedError("Cartoonization enhancement is not implemented yet")
            "sr" -> stringResource(R.string.enhancement_onboarding_description)
            "denoising" -> stringResource(R.string.denoising_onboarding_description)
            "change_hair_color" -> stringResource(R.string.change_hair_color_onboarding_description)
            else -> throw IllegalArgumentException("Unknown enhancement id: $enhancementId")
        }

        Text(
            text = textAdditional,
            modifier = Modifier.layoutId("canvasAdditionalText"),
            color = theme.primaryColor,
            fontSize = 15.sp,
            fontFamily = PoppinsFont.poppins,
        )

        // With indication set to null, clicks show no visual feedback.
        Box(
            modifier = Modifier
                .layoutId("canvasTryButton")
                .background(theme.accentColor, RoundedCornerShape(40))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // imageId is written before navigating, so anything that reads imageId after
                    // the toggle sees the current enhancement, for example "exposure_correction"
                    // after one carousel tick.
                    imageId.value = currentEnhancementId.value
                    stableNavController.onToggle("images", false)
                }
        ) {
            Text(
                text = stringResource(R.string.sus_points_screen_try_it_main_offer_button_text),
                modifier = Modifier
                    .applyBrushToMask(theme.themeColors)
                    .padding(start = 15.dp, end = 15.dp)
                    .align(Alignment.Center),
                fontSize = 16.sp,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Center
            )
        }

        // Seven ids feed the offer cards, with scrolling starting after 3000 ms; this list uses
        // "change_hair_color" where the top carousel uses "custom_change_hair_color".
        AutoScrollingLazyRow(
            enhancementIds = listOf(
                "color_correction",
                "exposure_correction",
                "change_hair_color",
                "sr",
                "denoising",
                "focus_deblur",
                "motion_deblur"
            ),
            purchaseDataBase = purchaseDataBase,
            theme = theme,
            initialDelay = 3000L,
            modifier = Modifier.layoutId("carouselOfEnhancementOffers"),
            stableNavController = stableNavController,
            imageId = imageId,
            gridsManager = gridsManager,
            neuralManager = neuralManager
        )

    }

    // Back navigates the same way as the try button but leaves imageId unchanged.
    BackHandler {
        stableNavController.onToggle("images", false)
    }
}

/**
 * Returns the card drawables for an id as [original, enhanced], and callers index 0 and 1.
 * Unlisted ids, including "custom_change_hair_color", throw IllegalArgumentException;
 * object_removal and cartoonization throw NotImplementedError.
 */
fun getEnhancementDrawableIds(enhancementId: String): List<Int> {
    return when (enhancementId) {
        "object_removal" -> throw NotImplementedError("Object removal enhancement is not implemented yet")
        "exposure_correction" -> listOf(
            R.drawable.exposure_correction_button_original,
            R.drawable.exposure_correction_button_enhanced
        )
        "motion_deblur" -> listOf(
            R.drawable.motion_deblur_original_card_offer,
            R.drawable.motion_deblur_enhanced_card_offer
        )
        "focus_deblur" -> listOf(
            R.drawable.focus_deblur_original_card_offer,
            R.drawable.focus_deblur_enhanced_card_offer
        )
        "color_correction" -> listOf(
            R.drawable.color_correction_original_card_offer,
            R.drawable.color_correction_enhanced_card_offer
        )
        "cartoonization" -> throw NotImplementedError("Cartoonization enhancement is not implemented yet")
        "sr" -> listOf(
            R.drawable.super_resolution_button_original,
            R.drawable.super_resolution_button_enhanced
        )
        "denoising" -> listOf(
            R.drawable.denoise_original_card_offer,
            R.drawable.denoise_enhanced_card_offer
        )
        "change_hair_color" -> listOf(
            R.drawable.change_hair_color_button_original,
            R.drawable.change_hair_color_button_enhanced
        )
        else -> throw IllegalArgumentException("Unknown enhancement id")
    }
}
/**
 * Loads the carousel bitmaps for an id in the order [enhanced, original], the reverse of
 * getEnhancementDrawableIds. Unlisted ids, including "change_hair_color", throw a plain Exception;
 * object_removal, style_transfer and cartoonization throw NotImplementedError.
 */
@Composable
fun enhancementToCarouselImage(enhancementName: String): List<ImageBitmap> {
    return when (enhancementName) {
        "exposure_correction" ->
            listOf(
                imageBitmapResource(R.drawable.exposure_correction_enhanced),
                imageBitmapResource(R.drawable.exposure_correction_original),
            )
        "motion_deblur" ->
            listOf(
                imageBitmapResource(R.drawable.motion_deblur_enhanced),
                imageBitmapResource(R.drawable.motion_deblur_original),
            )
        "focus_deblur" ->
            listOf(
                imageBitmapResource(R.drawable.focus_deblur_enhanced),
                imageBitmapResource(R.drawable.focus_deblur_original),
            )
        "color_correction" ->
            listOf(
                imageBitmapResource(R.drawable.color_correction_enhanced),
                imageBitmapResource(R.drawable.color_correction_original),
            )
        "object_removal" -> throw NotImplementedError("Object removal enhancement is not implemented yet")
        "style_transfer" -> throw NotImplementedError("Style transfer enhancement is not implemented yet")
        "cartoonization" -> throw NotImplementedError("Cartoonization enhancement is not implemented yet")
        "sr" -> listOf(
            imageBitmapResource(R.drawable.super_resolution_carousel_enhanced),
            imageBitmapResource(R.drawable.super_resolution_carousel_original),
        )
        "denoising" -> listOf(
            imageBitmapResource(R.drawable.denoising_enhanced),
            imageBitmapResource(R.drawable.denoising_original_less_noise),
        )
        "custom_change_hair_color" -> listOf(
            imageBitmapResource(R.drawable.change_hair_color_enhanced),
            imageBitmapResource(R.drawable.change_hair_color_original),
        )
        else -> throw Exception("Unknown enhancement name")
    }
}


// Scrolls the list forward by a small step after every interval, forever
suspend fun LazyListState.autoScroll(interval: Long) {
    // Never returns normally; it ends only when the calling coroutine is cancelled, which delay
    // observes, for example when the LaunchedEffect leaves composition.
    while (true) {
        delay(interval)
        // With interval 5 this makes at most 200 steps of 0.25 px a second, so at most 50 px a
        // second.
        scrollBy(0.25f)
    }
}
