/*
 * Runs a style-transfer flow: StyleTransferScreen turns two grid ids into file paths and builds a
 * rotation matrix from the content file's EXIF data. It shows StyleTransferLoading until
 * onFinished hands back three bitmaps (content, local result and global result).
 * StyleTransferLoading decodes both files, then starts a StyleTransferProcessor and a
 * LoadingAnimationCoroutine on Dispatchers.Default. The two share the transferStage state and some
 * of the same Animatables, and that state drives the three progressIcon rows. Once the results are
 * stored, a comparison layout stacks the images in StyleTransferResult, with alphas set by two
 * sliders that SelectableItem reveals. Leaving through the header's back button or the dialog's
 * Keep blends the three bitmaps pixel by pixel, using the slider weights, and writes the result to
 * MediaStore.
 */
package app.haircolor

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.layoutId
import androidx.exifinterface.media.ExifInterface
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.json.AppUtils
import app.gallery.ui.CancelEditingDialog
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.Header
import app.ui.LoadingAnimation3
import app.grid.wrapNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import sus.test.myapp.R

/**
 * A bordered toggle chip. Each change of selected runs four animations at once, and clicks are
 * refused until all four have ended. The default colour parameters are worked out from selected,
 * so colours switch at once on recomposition while the scale and fade animations catch up.
 */
@Composable
fun SelectableItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    title: String,
    theme: ThemesFactory,
    textColor: Color = if (selected) theme.cardColor else theme.textColor,
    fontSize: TextUnit = MaterialTheme.typography.h6.fontSize,
    fontWeight: FontWeight = FontWeight.Medium,
    borderWidth: Dp = 1.dp,
    borderColor: Color = if (selected) theme.cardColor else theme.textColor,
    shape: Shape = RoundedCornerShape(10.dp),
    iconColor: Color = if (selected) theme.cardColor else theme.textColor,
    onClick: () -> Unit
) {
    // iconOn scales only the IconButton and starts at 0.5. iconOff scales the whole chip and
    // starts at 1.0, so an unselected chip first draws at full size.
    val iconOn = remember { Animatable(0.5f) }
    val iconOff = remember { Animatable(1.0f) }

    // iconFadeInOff is the alpha of the check icon and starts hidden. iconFadeOutOff is the alpha
    // of the cancel icon and starts half visible; the two icons share the same spot and crossfade.
    val iconFadeInOff = remember { Animatable(0.0f) }
    val iconFadeOutOff = remember { Animatable(0.5f) }

    // Gate shared by the chip's clickable and the IconButton's handler. It is false while the
    // selection animations are running.
    val interactionEnabled = remember { mutableStateOf(true) }

    LaunchedEffect(selected) {
        interactionEnabled.value = false
        if (selected) {
            // The four launches are children of the effect's coroutine. joinAll waits for the
            // slowest, so the gate reopens only after every animation has ended.
            listOf<Job>(
                launch { selectableItemJobAPulse(iconOn) },
                launch { selectableItemJobBPulse(iconOff) },
                launch { selectableItemJobCShow(iconFadeInOff) },
                launch { selectableItemJobDHide(iconFadeOutOff) }
            ).joinAll()
        } else {
            // Same pattern for deselection, with a separate job for each Animatable so that they
            // run in parallel.
            listOf<Job>(
                launch { selectableItemJobAFade(iconOn) },
                launch { selectableItemJobBFade(iconOff) },
                launch { selectableItemJobCHide(iconFadeInOff) },
                launch { selectableItemJobDHalf(iconFadeOutOff) }
            ).joinAll()
        }
        interactionEnabled.value = true
    }
    // The border is drawn before clip with the same shape, so the outline and the clicked area
    // both follow the rounded corners. Scaling the chip by iconOff moves the border along with it.
    Column(
        modifier = modifier
            .scale(iconOff.value)
            .border(borderWidth, borderColor, shape)
            .clip(shape)
            .clickable(
                enabled = interactionEnabled.value,
                onClick = {
                    onClick()
                }
            )
    ) {
        Row(
            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // IconButton handles its own clicks and ignores the chip's enabled flag. It checks the
            // gate itself, so a tap on the icon is refused during animations just like a tap
            // elsewhere on the chip.
            IconButton(
                onClick = {
                    if (interactionEnabled.value) onClick()
                },
                modifier = Modifier.scale(iconOn.value)
            ) {
                // Cancel icon, shown through iconFadeOutOff; the check icon below is drawn over it
                // in the same box.
                Icon(
                    painter = painterResource(id = R.drawable.cancel_black_24dp),
                    contentDescription = "Selectable Item Icon",
                    modifier = Modifier.graphicsLayer { this.alpha = iconFadeOutOff.value },
                    tint = iconColor
                )
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = "Selectable Item Icon",
                    modifier = Modifier.graphicsLayer { this.alpha = iconFadeInOff.value },
                    tint = iconColor
                )
            }
            // No color argument is given, so the text colour comes from textColor through the
            // style.
            Text(
                text = title,
                modifier = Modifier.padding(start = 0.dp, end = 16.dp),
                fontSize = 16.sp,
                fontFamily = PoppinsFont.poppins,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = textColor,
                    fontSize = fontSize,
                    fontWeight = fontWeight
                )
            )
        }
    }
}

/**
 * A labelled slider drawn vertically and pinned to the start or end edge. Both the label and the
 * slider are pushed sideways by the same animated offset in dp. The offset starts 100 dp toward
 * the component's own edge (−100 on the start side, +100 on the end side). That start value and
 * enabled are handed to sideRangeSliderAnimation each time enabled changes.
 */
@Composable
fun SideRangeSlider(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    startSide: Boolean = true,
    text: String,
    value: MutableState<Float>,
    theme: ThemesFactory
) {
    val initTransition = if (startSide) -(100f) else 100f
    // Remembered, so a change of enabled continues from the current offset instead of resetting to
    // initTransition.
    val animatedTransition = remember { Animatable(initTransition) }
    LaunchedEffect(enabled) {
        sideRangeSliderAnimation(enabled, animatedTransition, initTransition)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        val textDp = 6.dp
        // The offset is applied in graphicsLayer, so it moves only the drawing. The Column's
        // layout and the sibling slider keep their positions while the label slides.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    start = textDp,
                    top = 16.dp,
                    end = textDp
                )
                .graphicsLayer { translationX = animatedTransition.value.dp.toPx() }
                .align(if (startSide) Alignment.Start else Alignment.End),
            color = theme.primaryColor,
            fontFamily = PoppinsFont.poppins,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            style = MaterialTheme.typography.h6
        )

        // This is the only weighted child, so it takes all the height left after the label,
        // whatever the 0.9 value.
        Column(
            modifier = Modifier.weight(0.9f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = if (startSide) Alignment.Start else Alignment.End
        ) {
            // Writes go straight into the caller's MutableState, so StyleTransferResult and the
            // save blend see every drag. The slider uses its default 0..1 range.
            Slider(value = value.value, onValueChange = { value.value = it },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .graphicsLayer {
                        // Rotating 270° about the top-left corner turns the slider vertical, the
                        // start of the track at the bottom and the end pointing upward.
                        rotationZ = 270.0f
                        transformOrigin = TransformOrigin(0.0f, 0.0f)
                        // Same dp offset as the label, so the slider and its text move together.
                        translationX = animatedTransition.value.dp.toPx()
                    }
                    .layout { measurable, constraints ->
                        // measure with width and height swapped, the slider is drawn vertically
                        val placeable = measurable.measure(
                            Constraints(
                                minWidth = constraints.minHeight,
                                maxWidth = constraints.maxHeight,
                                minHeight = constraints.minWidth,
                                maxHeight = constraints.maxWidth
                            )
                        )
                        // Placed one length to the left, so the rotation turns it into the
                        // reported box; after the rotation its y offset moves it sideways.
                        if (startSide) {
                            // The reported size is the swapped one, so the parent sees a tall,
                            // narrow box that matches the rotated slider.
                            layout(placeable.height, placeable.width) {
                                placeable.place(-placeable.width, 0)
                            }
                        } else {
                            layout(placeable.height, placeable.width) {
                                // The end-side slider also gets a y offset of constraints.maxWidth
                                // minus its thickness. For example, maxWidth 300 px and a 48 px
                                // thick slider give y = 252, which the rotation turns into a shift
                                // toward the far edge.
                                placeable.place(-placeable.width, constraints.maxWidth - placeable.height)
                            }
                        }
                    }, colors = SliderDefaults.colors(
                    thumbColor = theme.cardColor,
                    activeTrackColor = theme.cardColor,
                    inactiveTrackColor = theme.cardColor.copy(alpha = 0.5f)
                )
            )
        }
    }
}

/**
 * Composition draws a loading animation, a title and three stage rows. The effect below starts the
 * real work. Rows 0, 1 and 2 are scaled by uiButtonOpacity, progressIconPadding and
 * progressIconSize, in that order. Row 0 starts at 1.4x and the others at 1.0x.
 */
@Composable
fun StyleTransferLoading(
    contentImagePath: String,
    styleImagePath: String,
    onFinished: (Triple<Bitmap, Bitmap, Bitmap>) -> Unit,
    theme: ThemesFactory,
    matrix: android.graphics.Matrix
) {
    // Vertical shift of the stage column, in dp. It is handed to both coroutines as
    // pulseAnimatable.
    val infDur = remember { Animatable(0.0f) }
    val progIconSize = 30.dp
    val uiButtonOpacity = remember { Animatable(1.4f) }
    val progressIconPadding = remember { Animatable(1.0f) }
    val progressIconSize = remember { Animatable(1.0f) }

    // Index of the stage in progress. Each progressIcon compares it with its own row index. For
    // example, a value of 1 gives a checkmark on row 0, a spinner on row 1 and an hourglass on row
    // 2.
    val transferStage = remember { mutableStateOf(0) }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            val elementModifier = Modifier.align(Alignment.CenterHorizontally)
            LoadingAnimation3(
                theme = theme,
                modifier = elementModifier
            )
            Text(
                text = stringResource(id = R.string.style_transfer_in_progress),
                modifier = Modifier.padding(10.dp).align(Alignment.CenterHorizontally),
                color = theme.primaryColor,
                fontSize = 22.sp,
                fontFamily = PoppinsFont.poppins
            )
            // Order matches the row indices 0, 1 and 2 passed to progressIcon below.
            val stages = arrayOf(
                R.string.preprocessing_text,
                R.string.local_style_transfer_text,
                R.string.global_style_transfer_text
            )
            // Top padding is twice the icon size, 60 dp. translationY then moves the column by
            // infDur dp without changing the layout.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(androidx.compose.ui.graphics.Color.Transparent)
                    .padding(start = 0.dp, top = progIconSize * 2, end = 0.dp, bottom = 0.dp)
                    .graphicsLayer { translationY = infDur.value.dp.toPx() }
            ) {
                Row(
                    modifier = Modifier.graphicsLayer {
                        scaleX = uiButtonOpacity.value
                        scaleY = uiButtonOpacity.value
                    }
                ) {
                    progressIcon(
                        Modifier.align(Alignment.CenterVertically),
                        transferStage.value,
                        0,
                        progIconSize,
                        theme
                    )
                    Text(
                        text = stringResource(id = stages[0]),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = theme.primaryColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = PoppinsFont.poppins
                    )
                }
                // progressIconPadding scales this row. It is also the processor's fadeInAnimatable
                // and the loading coroutine's scaleAnimatable, so both can write to it.
                Row(
                    modifier = Modifier.graphicsLayer {
                        scaleX = progressIconPadding.value
                        scaleY = progressIconPadding.value
                    }
                ) {
                    progressIcon(
                        Modifier.align(Alignment.CenterVertically),
                        transferStage.value,
                        1,
                        progIconSize,
                        theme
                    )
                    Text(
                        text = stringResource(id = stages[1]),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = theme.primaryColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = PoppinsFont.poppins
                    )
                }
                Row(
                    modifier = Modifier.graphicsLayer {
                        scaleX = progressIconSize.value
                        scaleY = progressIconSize.value
                    }
                ) {
                    progressIcon(
                        Modifier.align(Alignment.CenterVertically),
                        transferStage.value,
                        2,
                        progIconSize,
                        theme
                    )
                    Text(
                        text = stringResource(id = stages[2]),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = theme.primaryColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = PoppinsFont.poppins
                    )
                }
            }

            Spacer(Modifier.height(10.dp))
            val primaryColor = theme.primaryColor
            // Same hue as the primary colour, at 70 % alpha.
            Text(
                text = stringResource(id = R.string.style_transfer_hint),
                modifier = Modifier.padding(10.dp).fillMaxWidth().align(Alignment.CenterHorizontally),
                color = Color(primaryColor.red, primaryColor.green, primaryColor.blue, 0.7f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                fontFamily = PoppinsFont.poppins
            )

        }
    }

    // Jobs launched in this scope are cancelled when StyleTransferLoading leaves composition. That
    // happens as soon as onFinished sets transferCompleted in the caller.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Runs once per entry into composition. Both files are decoded here, in the effect's own
    // context, before any background work is launched.
    LaunchedEffect(true) {
        val contentImage = loadBitmap(contentImagePath)
        val styleImage = loadBitmap(styleImagePath)
        // Builds the processor with the decoded bitmaps, the EXIF matrix and onFinished, then
        // invokes it at once on Dispatchers.Default.
        scope.launch(Dispatchers.Default) {
            StyleTransferProcessor(
                context = context,
                contentImage = contentImage,
                styleImage = styleImage,
                rotationMatrix = matrix,
                onResult = onFinished,
                scope = scope,
                state = transferStage,
                pulseAnimatable = infDur,
                pulseAmount = progIconSize.value,
                fadeInAnimatable = progressIconPadding,
                scaleAnimatable = progressIconSize
            )()
        }

        // Runs alongside the processor and shares transferStage, infDur and progressIconPadding
        // with it. Row 0's scale, uiButtonOpacity, goes only to this coroutine.
        scope.launch(Dispatchers.Default) {
            LoadingAnimationCoroutine(
                scope = scope,
                state = transferStage,
                pulseAnimatable = infDur,
                pulseAmount = progIconSize.value,
                fadeInAnimatable = uiButtonOpacity,
                scaleAnimatable = progressIconPadding
            )()
        }
    }
}

/**
 * Places the toggle, two sliders and an image stack into the slots named button, leftSlider,
 * rightSlider and image of ConstraintSetLayout. The content image lies at the bottom, with the
 * local and global results drawn over it. Each overlay's alpha is the press factor times
 * max(local, global) times its own slider value. Pressing the picture fades both overlays away to
 * show the content.
 */
@Composable
fun StyleTransferResult(
    modifier: Modifier = Modifier,
    contentResult: Bitmap,
    localResult: Bitmap,
    globalResult: Bitmap,
    theme: ThemesFactory,
    localValue: MutableState<Float>,
    globalValue: MutableState<Float>
) {
    val constraints = ConstraintSetLayout
    Box(modifier = modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .align(Alignment.Center)
        ) {
            ConstraintLayout(
                constraintSet = constraints,
                modifier = Modifier.fillMaxSize()
            ) {
                // Shared by the chip and both sliders. One tap flips enabled on the two sliders at
                // once.
                val advancedModeOn = remember { mutableStateOf(false) }
                val context = LocalContext.current
                SelectableItem(
                    modifier = Modifier
                        .layoutId("button")
                        .padding(top = 16.dp, bottom = 16.dp)
                        .height(48.dp),
                    selected = advancedModeOn.value,
                    title = stringResource(id = R.string.advanced_mode_text),
                    theme = theme,
                    onClick = {
                        advancedModeOn.value = !advancedModeOn.value
                    }
                )

                SideRangeSlider(
                    modifier = Modifier
                        .layoutId("leftSlider")
                        .graphicsLayer { clip = false },
                    enabled = advancedModeOn.value,
                    startSide = true,
                    text = stringResource(id = R.string.local_features_text),
                    value = localValue,
                    theme = theme
                )

                SideRangeSlider(
                    modifier = Modifier
                        .layoutId("rightSlider")
                        .graphicsLayer { clip = false },
                    enabled = advancedModeOn.value,
                    startSide = false,
                    text = stringResource(id = R.string.global_features_text),
                    value = globalValue,
                    theme = theme
                )

                Box(modifier = Modifier
                    .layoutId("image")
                    .background(androidx.compose.ui.graphics.Color.Transparent)
                ) {
                    // Recomputed only when either slider value changes. It is read in the
                    // overlays' graphicsLayer blocks, so a drag redraws them without recomposing.
                    val alpha = remember { derivedStateOf { maxOf(localValue.value, globalValue.value) } }
                    val interaction = remember { MutableInteractionSource() }
                    // Fed by the clickable on the topmost image. Its click lambda is empty, so
                    // only the pressed state matters.
                    val isIterationPressed by interaction.collectIsPressedAsState()
                    // 1 at rest and 0 while pressed, animated with the default spec.
                    val topImageTransparency by animateFloatAsState(targetValue = if (isIterationPressed) 0.0f else 1.0f)

                    // The bottom layer is always fully opaque.
                    Image(
                        bitmap = contentResult?.asImageBitmap() ?: ImageBitmap(1, 1),
                        contentDescription = "Content",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        contentScale = ContentScale.Fit
                    )

                    Image(
                        bitmap = localResult?.asImageBitmap() ?: ImageBitmap(1, 1),
                        contentDescription = "Cast result",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .graphicsLayer {
                                // With local 0.65 and global 0.8, max is 0.8 and this alpha is 1 ×
                                // 0.8 × 0.65 = 0.52.
                                this.alpha = topImageTransparency * alpha.value * localValue.value
                            },
                        contentScale = ContentScale.Fit
                    )
                    Image(
                        bitmap = globalResult?.asImageBitmap() ?: ImageBitmap(1, 1),
                        contentDescription = "TF result",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .graphicsLayer {
                                // The same values give 0.8 × 0.8 = 0.64. The clickable is on this
                                // topmost layer because it covers the others and so receives the
                                // press.
                                this.alpha = topImageTransparency * alpha.value * globalValue.value
                            }
                            .clickable(interaction, indication = null) {},
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * Holds the three result bitmaps, switches from loading to comparison once they arrive, and owns
 * the exit paths that save the blend.
 */
@Composable
fun StyleTransferScreen(
    contentImageId: String,
    styleImageId: String,
    stableNavController: GridNavigation,
    theme: ThemesFactory,
    gridsManager: GridsManager
) {
    // Set to true only inside onFinished, together with all three bitmaps.
    val transferCompleted = remember { mutableStateOf(false) }
    val contentImageResult = remember { mutableStateOf<Bitmap?>(null) }
    val localImageResult = remember { mutableStateOf<Bitmap?>(null) }
    val globalImageResult = remember { mutableStateOf<Bitmap?>(null) }

    // first throws NoSuchElementException unless both ids are present in defaultGridList.
    val contentImagePath = gridsManager.defaultGridList.first {
        it.id == contentImageId
    }.pathToFile
    val styleImagePath = gridsManager.defaultGridList.first {
        it.id == styleImageId
    }.pathToFile

    // The orientation value is used only to check for UNDEFINED. The angle comes from
    // rotationDegrees, which is 0, 90, 180 or 270.
    val orientation = ExifInterface(contentImagePath).getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )
    val rotationDegrees = ExifInterface(contentImagePath).rotationDegrees

    // For a file tagged ROTATE_90, the matrix becomes a 90° rotation. An untagged file reads as
    // NORMAL, which gives 0°.
    val matrix = android.graphics.Matrix()
    if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
        matrix.preRotate(rotationDegrees.toFloat())
    }

    if (!transferCompleted.value) {
        StyleTransferLoading(
            contentImagePath = contentImagePath,
            styleImagePath = styleImagePath,
            onFinished = {
                contentImageResult.value = it.first
                localImageResult.value = it.second
                globalImageResult.value = it.third
                transferCompleted.value = true
            },
            theme = theme,
            matrix = matrix
        )
    } else {
        // Gives positions to the header, hint and compare ids used below.
        val constraints = ConstraintSet(HeaderHintCompareLayout)
        // Flipped by the header's onSave and passed to CancelEditingDialog. Both dialog callbacks
        // set it back to false.
        val backINC1 = remember { mutableStateOf(false) }

        // Starting slider values; the worked numbers in the blend below use them.
        val localValue = remember { mutableStateOf(0.65f) }
        val globalValue = remember { mutableStateOf(0.8f) }

        val context = LocalContext.current
        // Runs from both exit paths, the header back button and the dialog's Keep. It reads the
        // three results with !!, which holds because this branch only renders after onFinished has
        // set all of them.
        val save = {
            AppUtils.logFirebaseEvent("style_transfer_completed")
            val bmTF = contentImageResult.value!!
            val bmTF2 = localImageResult.value!!
            val bmTF3 = globalImageResult.value!!
            val contentWeight = 1 - maxOf(localValue.value, globalValue.value)
            val maxValue = maxOf(localValue.value, globalValue.value)
            val localWeight = if (globalValue.value + localValue.value == 0f) 0f else localValue.value * maxValue / (globalValue.value + localValue.value)
            val globalWeight = if (globalValue.value + localValue.value == 0f) 0f else globalValue.value * maxValue / (globalValue.value + localValue.value)
            if (bmTF.width == bmTF2.width && bmTF.width == bmTF3.width && bmTF.height == bmTF2.height && bmTF.height == bmTF3.height) {
                // pixelsFirst holds the content pixels and is then reused as the output buffer.
                // Every IntArray is row-major with a stride equal to the width, which is why equal
                // sizes are checked first.
                val finalBitmap = Bitmap.createBitmap(bmTF.width, bmTF.height, Bitmap.Config.ARGB_8888)
                val pixelsFirst = IntArray(bmTF.width * bmTF.height)
                bmTF.getPixels(pixelsFirst, 0, bmTF.width, 0, 0, bmTF.width, bmTF.height)
                val pixelsSecond = IntArray(pixelsFirst.size)
                val pixelsThird = IntArray(pixelsFirst.size)
                bmTF2.getPixels(pixelsSecond, 0, bmTF2.width, 0, 0, bmTF2.width, bmTF2.height)
                bmTF3.getPixels(pixelsThird, 0, bmTF3.width, 0, 0, bmTF3.width, bmTF3.height)
                // blend content, local and global results channel by channel, keeping the content alpha
                for (i in pixelsFirst.indices) {
                    val first = pixelsFirst[i]
                    val second = pixelsSecond[i]
                    val third = pixelsThird[i]
                    // Alpha comes from the content pixel only; the other two results add colour
                    // but not transparency.
                    val alpha = first shr 24 and 0xff
                    // The weights always sum to 1: content is 1 − max and the other two share max
                    // in proportion to their values. With 0.65 and 0.8, they are 0.2, about 0.359
                    // and about 0.441. As an example, red values of 100, 200 and 50 give 20 + 71.7
                    // + 22.1 = 113.8, truncated to 113. Each channel therefore stays within
                    // 0..255. If both sliders are 0, the content weight is 1.
                    val red = ((third shr 16 and 0xff) * globalWeight + ((second shr 16 and 0xff) * localWeight + (first shr 16 and 0xff) * contentWeight)).toInt()
                    val green = ((third shr 8 and 0xff) * globalWeight + ((second shr 8 and 0xff) * localWeight + (first shr 8 and 0xff) * contentWeight)).toInt()
                    val blue = ((third and 0xff) * globalWeight + ((second and 0xff) * localWeight + (first and 0xff) * contentWeight)).toInt()
                    // Repacks the channels as ARGB. Each channel is at most 255, so no channel
                    // spills into its neighbour.
                    pixelsFirst[i] = blue or ((alpha shl 24) or (red shl 16) or (green shl 8))
                }
                // The blended pixels go into finalBitmap, and pixelsFirst is no longer needed.
                finalBitmap.setPixels(pixelsFirst, 0, bmTF.width, 0, 0, bmTF.width, bmTF.height)
                try {
                    val resolver = context.contentResolver
                    // A null result from insert or openOutputStream raises a NullPointerException
                    // at !!, which the catch below handles.
                    val newImageUri = resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        ContentValues()
                    )!!
                    val newImg = resolver.openOutputStream(newImageUri)!!
                    // The write runs in gridsManager.scope. Failures inside it are not caught by
                    // this try, because launch returns straight away.
                    gridsManager.scope.launch {
                        BitmapSaveCoroutine(finalBitmap, newImg)(this)
                    }
                    // The search query is cleared on success and on failure alike.
                    gridsManager.setSearchQuery("")
                } catch (e: Exception) {
                    println("Failed to save style transferred image")
                    e.printStackTrace()
                    gridsManager.setSearchQuery("")
                }
            } else {
                // This throw leaves save(), so the navigation after save() in onBack and onDecline
                // is not reached.
                throw IllegalArgumentException("Bitmaps must have the same dimensions, but got ${bmTF.width}x${bmTF.height}, ${bmTF2.width}x${bmTF2.height}, ${bmTF3.width}x${bmTF3.height}")
            }
        }
        ConstraintLayout(
            constraintSet = constraints,
            modifier = Modifier.fillMaxSize()
        ) {
            // These !! also hold, because this branch is composed only after onFinished has set
            // all three bitmaps.
            val contentResult = contentImageResult.value!!
            val localResult = localImageResult.value!!
            val globalResult = globalImageResult.value!!
            // onSave opens or closes the dialog. onBack saves the blend before it navigates away.
            Header(
                stringResource(id = R.string.compare_header_text),
                Modifier.layoutId("header"),
                theme = theme,
                headerType = "back_button_middle_text_additional_buttons",
                onSave = {
                    backINC1.value = !backINC1.value
                },
                onBack = {
                    save()
                    wrapNavController(stableNavController).invoke()
                }
            )
            Text(
                text = stringResource(id = R.string.compare_hint_text),
                modifier = Modifier.layoutId("hint"),
                color = theme.primaryColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                fontFamily = PoppinsFont.poppins,
                style = MaterialTheme.typography.h6
            )
            // The bottom padding keeps the image stack clear of the bottom edge of its compare
            // slot.
            StyleTransferResult(
                modifier = Modifier
                    .layoutId("compare")
                    .padding(bottom = 50.dp),
                contentResult = contentResult,
                localResult = localResult,
                globalResult = globalResult,
                theme = theme,
                localValue = localValue,
                globalValue = globalValue
            )
        }

        // Shown according to backINC1. Both of its choices navigate and clear the search query;
        // only Keep saves first.
        CancelEditingDialog(
            stableNavController,
            backINC1,
            theme,
            gridsManager,
            onConfirm = {
                // Remove: leaves without saving.
                backINC1.value = false
                wrapNavController(stableNavController).invoke()
                gridsManager.setSearchQuery("")
            },
            onDecline = {
                // Keep: clears the dialog flag before saving and navigating.
                backINC1.value = false
                save()
                wrapNavController(stableNavController).invoke()
                gridsManager.setSearchQuery("")
            }
        )
    }
}

// load bitmap from path
fun loadBitmap(path: String): Bitmap {
    // Decodes the whole file as ARGB_8888 without downsampling.
    return BitmapFactory.decodeFile(
        path,
        BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
    )
}

/**
 * forStage is the current stage and targetStage is this row's index. The checkmark, hourglass and
 * spinner share one box and crossfade by alpha.
 */
@Composable
fun progressIcon(
    modifier: Modifier = Modifier,
    forStage: Int,
    targetStage: Int,
    progressIconSize: Dp,
    theme: ThemesFactory
) {
    val size = 20.dp
    val infTransition = rememberInfiniteTransition()
    // Spins without end, with timing from keyframesDurationConfig. It keeps running whichever icon
    // is visible.
    val rotation = infTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = keyframes(
                keyframesDurationConfig
            )
        )
    )

    val hourglassOpacity = remember { Animatable(1f) }
    val progressOpacity = remember { Animatable(0f) }
    val checkmarkOpacity = remember { Animatable(0f) }

    // Each animateTo suspends until it is done, so the three fades run one after another. Entering
    // the running state takes 300 + 200 + 300 ms, and the last 300 ms step leaves an already
    // hidden checkmark at 0.
    LaunchedEffect(forStage) {
        if (forStage < targetStage) {
            // stage not reached yet: hourglass
            hourglassOpacity.animateTo(1f, tween(100))
            progressOpacity.animateTo(0f, tween(100))
            checkmarkOpacity.animateTo(0f, tween(100))
        } else if (forStage == targetStage) {
            // stage running: spinner
            hourglassOpacity.animateTo(0f, tween(300))
            progressOpacity.animateTo(1f, tween(200))
            checkmarkOpacity.animateTo(0f, tween(300))
        } else {
            // stage done: checkmark
            hourglassOpacity.animateTo(0f, tween(300))
            progressOpacity.animateTo(0f, tween(300))
            checkmarkOpacity.animateTo(1f, tween(200))
        }
    }

    val surfaceColor = theme.cardColor
    Box(modifier = modifier
        .height(progressIconSize)
        .graphicsLayer(GraphicsLayerDefaults)) {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = "Done",
            modifier = Modifier
                .graphicsLayer { alpha = checkmarkOpacity.value }
                .align(Alignment.Center),
            tint = surfaceColor
        )
        Icon(
            painter = painterResource(id = R.drawable.hourglass),
            contentDescription = "Wait",
            modifier = Modifier
                .graphicsLayer { alpha = hourglassOpacity.value }
                .align(Alignment.Center),
            tint = theme.textColor
        )

        // The indicator's own arc is Transparent, so what shows is the 4 dp sweep-gradient border,
        // made round by RoundedCornerShape(50). rotate comes before the border, so the rotation
        // turns the gradient's solid end around the circle.
        CircularProgressIndicator(
            progress = 1.0f,
            modifier = Modifier
                .size(size)
                .rotate(rotation.value)
                .graphicsLayer { alpha = progressOpacity.value }
                .border(
                    4.dp,
                    Brush.sweepGradient(
                        listOf(
                            androidx.compose.ui.graphics.Color.Transparent,
                            surfaceColor.copy(alpha = 0.1f),
                            surfaceColor
                        )
                    ),
                    RoundedCornerShape(50)
                )
                .align(Alignment.Center),
            color = androidx.compose.ui.graphics.Color.Transparent,
            strokeWidth = 1.dp
        )
    }
}
