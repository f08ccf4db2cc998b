/*
 * Shows a before/after view of two bitmaps from the neural manager: the Idle-state bitmap as the
 * original and the Loading-state bitmap as the result. The result is either stacked over the
 * original or split against it by a draggable divider, and a slider sets its opacity.
 * CompareScreen owns the slider value and the dialog flag and lays out header, hint, comparison
 * and an optional mask-fix link in a ConstraintLayout. Compare picks overlay or split mode, and
 * ImageComparer2 draws the split on a Canvas. Saving blends both bitmaps at the slider's weights,
 * writes them through MediaStore on the IO dispatcher, then pops the editing routes and resets
 * shared state.
 */
package app.haircolor

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.layoutId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import app.neural.ProcessingState
import app.neural.ProcessState
import app.gallery.ui.CancelEditingDialog
import app.navigation.ThemesFactory
import app.screens.blendBitmaps
import app.theme.PoppinsFont
import app.ui.Header
import app.ui.applyBrushToMask
import androidx.compose.ui.graphics.SolidColor
import ui.elements.SusText
import sus.test.myapp.R
import java.io.OutputStream
import kotlin.math.roundToInt

/**
 * Receives the slider and the overlay flag as MutableState, so its Slider and toggle write
 * straight into state owned by CompareScreen, where the slider value also sets the save blend
 * weights.
 */
@Composable
public fun Compare(
    theme: ThemesFactory,
    alphaSlider: MutableState<Float>,
    modifier: Modifier = Modifier,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    stableNavController: GridNavigation,
    isOverlayMode: MutableState<Boolean>
) {
    println("Hello from Compare")
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    val pressedState: State<Boolean> = interactionSource.collectIsPressedAsState()
    // Animates to 0 while the shared interaction source reports a press and back to 1 on release.
    // Holding the result image therefore fades it out to show the original underneath. Presses on
    // the mode toggle below feed the same source.
    val transitionState: Float by animateFloatAsState(targetValue = if (pressedState.value) 0f else 1f)
    Box(modifier = modifier) {
        Column(modifier = Modifier.align(Alignment.TopCenter)) {
            if (isOverlayMode.value) {
                val displayMetrics: DisplayMetrics = LocalContext.current.resources.displayMetrics
                // Screen width in dp, taken as raw pixels divided by density; 1080 px at density
                // 2.75 gives about 392.7 dp.
                val s = displayMetrics.widthPixels.dp / displayMetrics.density
                // A missing bitmap becomes a 1×1 blank, so the aspect-ratio math below divides by
                // 1 and the box height becomes the screen width, capped at 800 dp.
                val x = neuralManager.getBitmap(ProcessingState.Idle) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                // Height is the screen width scaled by the bitmap's aspect ratio and capped at 800
                // dp; a 1000×1500 bitmap on a 392.7 dp screen gives about 589 dp.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 60.dp, bottom = 0.dp)
                        .height(min(800.dp, s / x.width * x.height))
                        .fillMaxWidth()
                ) {
                    Image(
                        bitmap = x.asImageBitmap(),
                        contentDescription = "Original",
                        modifier = Modifier
                            .height(min(800.dp, s / x.width * x.height))
                            .fillMaxWidth(),
                        contentScale = ContentScale.Fit
                    )
                    val y = neuralManager.getBitmap(ProcessingState.Loading) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    Image(
                        bitmap = y.asImageBitmap(),
                        contentDescription = "Result",
                        modifier = Modifier
                            .graphicsLayer {
                                // Final opacity is the slider value times the press animation, so
                                // slider 0.8 shows the result at 0.8 when released and fades it
                                // toward 0 while pressed.
                                alpha = alphaSlider.value * transitionState
                            }
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {}
                            )
                            .height(min(800.dp, s / y.width * y.height))
                            .fillMaxWidth(),
                        contentScale = ContentScale.Fit
                    )
                }
            } else {
                // Remembered inside this branch, so leaving split mode drops it and re-entering
                // starts again at 750. ImageComparer2's LaunchedEffect replaces the value once the
                // drawn width is known.
                val offsetX: MutableState<Float> = remember { mutableStateOf(750f) }
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 60.dp)
                ) {
                    val t = neuralManager.getBitmap(ProcessingState.Idle) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    val u = neuralManager.getBitmap(ProcessingState.Loading) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    // The slider state is passed as the enhanced image's alpha, so moving it
                    // changes the right side of the split live.
                    ImageComparer2(
                        modifier = Modifier.align(Alignment.TopCenter),
                        originalImageBitmap = t.asImageBitmap(),
                        enhancedImageBitmap = u.asImageBitmap(),
                        alpha = alphaSlider,
                        theme = theme,
                        offsetX = offsetX,
                        maxHeight = 800,
                        showHandle = true
                    )
                }
            }
            Row(modifier = Modifier.fillMaxWidth(0.8f).align(Alignment.CenterHorizontally)) {
                // Writes every change into the shared slider state, which later sets the blend
                // weights when saving.
                Slider(
                    value = alphaSlider.value,
                    onValueChange = { alphaSlider.value = it },
                    modifier = Modifier.fillMaxWidth(0.8f).align(Alignment.CenterVertically),
                    colors = SliderDefaults.colors(
                        thumbColor = theme.accentColor,
                        activeTrackColor = theme.accentColor,
                        inactiveTrackColor = theme.accentColor.copy(alpha = 0.5f)
                    )
                )
                // Flips between overlay and split mode on each tap, with no ripple drawn.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 10.dp)
                        .height(60.dp)
                        .width(60.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) { isOverlayMode.value = !isOverlayMode.value }
                ) {
                    Row(modifier = Modifier.align(Alignment.Center)) {
                        // The icon for the inactive mode is drawn at half opacity: the first is
                        // full in split mode, the second is full in overlay mode.
                        Icon(
                            painter = painterResource(id = R.drawable.toggle_compare_1),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = theme.textColor.copy(alpha = if (isOverlayMode.value) 0.5f else 1f)
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.toggle_compare_2),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = theme.textColor.copy(alpha = if (isOverlayMode.value) 1f else 0.5f)
                        )
                    }
                }
            }
        }
    }
}

@Composable
public fun CompareScreen(
    stableNavController: GridNavigation,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    theme: ThemesFactory,
    isBottomBarVisible: MutableState<Boolean>
) {
    println("Hello from CompareScreen")
    // Runs on every composition, so the bottom bar stays hidden for as long as this screen is
    // shown.
    isBottomBarVisible.value = false
    // Starts at 0.8 when the current process state is Running or Ready and at 1.0 otherwise.
    // Because of remember, this is checked only on the first composition.
    val sliderValue: MutableState<Float> = remember { mutableStateOf(value = if (neuralManager.getCurrentId() is ProcessState.Running || neuralManager.getCurrentId() is ProcessState.Ready) 0.8f else 1.0f) }
    val context: Context = LocalContext.current
    // Drives CancelEditingDialog; the header's save action sets it to true.
    val hintState: MutableState<Boolean> = remember { mutableStateOf(value = false) }

    // Pops every editing screen off the back stack, then resets the shared state.
    fun cleanup() {
        // Re-reads the back stack after every pop and stops only when no route contains one of the
        // listed substrings. Entries with a null route never keep the loop going.
        while (stableNavController.backStack().map { entry -> entry.destination.route }.any { route -> route != null && (route.contains("loading_screen") || route.contains("crop") || route.contains("select_hair_color") || route.contains("fix_the_mask") || route.contains("select_custom_hair_color") || route.contains("compare")) }) {
            stableNavController.onBack()
        }
        hintState.value = false
        // An empty query resets the grid search.
        gridsManager.setSearchQuery("")
        neuralManager.setNeuralProcessId(null)
    }

    fun onSaveResult() {
        println("save result")
        // Both bitmaps must exist here, because the non-null assertions throw if either state has
        // no bitmap.
        val originalBitmap = neuralManager.getBitmap(ProcessingState.Idle)!!
        val overlayBitmap = neuralManager.getBitmap(ProcessingState.Loading)!!
        // Scales the original to the result's exact size without filtering, so both inputs to the
        // blend have matching dimensions.
        val sharpenBitmap = Bitmap.createScaledBitmap(originalBitmap, overlayBitmap.width, overlayBitmap.height, /* filter = */ false)
        // Weights are 1 − slider for the original and slider for the result, so slider 0.8 passes
        // 0.2 and 0.8.
        val blendedBitmap = blendBitmaps(sharpenBitmap, overlayBitmap, 1 - sliderValue.value, sliderValue.value)
        val contentResolver = context.contentResolver
        // Inserts an empty MediaStore image row. A null Uri, a missing last segment or a null
        // stream each throw at their assertion before any writing starts.
        val outputUri: Uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        val uniqueId: String = outputUri.lastPathSegment!!
        val outputStream: OutputStream = contentResolver.openOutputStream(outputUri)!!

        // The write runs on the IO dispatcher in gridsManager's scope, so it can continue after
        // this screen leaves composition. The stream is already open when the coroutine starts.
        gridsManager.scope.launch(Dispatchers.IO) {
            saveResultCoroutine(blendedBitmap, outputStream, gridsManager, uniqueId)
        }
        // Runs right after launching the write, without waiting for it to finish.
        cleanup()
    }

    // With enabled = false this handler does not intercept system back, so the save block never
    // runs from here.
    BackHandler(enabled = false) { onSaveResult() }
    // Checked once: the mask-fix link appears only if the Failed-state slot held a bitmap at the
    // first composition.
    val hasMask: Boolean = remember { neuralManager.getBitmap(ProcessingState.Failed) != null }
    // Chains header, hint and comparison top to bottom. The comparison's bottom anchors to the
    // mask-fix block when it exists and to the parent otherwise, matching the block composed only
    // under hasMask.
    val constraints = ConstraintSet {
        val header = createRefFor("header")
        val hint = createRefFor("hint")
        val compare = createRefFor("compare")
        val fixTheMask = createRefFor("fixTheMask")
        constrain(header) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(hint) {
            top.linkTo(header.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(compare) {
            top.linkTo(hint.bottom)
            if (hasMask) bottom.linkTo(fixTheMask.top) else bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        if (hasMask) {
            constrain(fixTheMask) {
                top.linkTo(compare.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }
    }
    ConstraintLayout(constraintSet = constraints) {
        // Owned here and passed down, so the hint text and Compare's toggle read the same flag.
        val isOverlayMode: MutableState<Boolean> = remember { mutableStateOf(value = false) }
        val headerText: String = stringResource(R.string.compare_header_text)
        // The header's save action only opens the dialog, while its back action saves the result
        // and leaves.
        Header(
            text = headerText,
            modifier = Modifier.layoutId("header"),
            theme = theme,
            headerType = "back_button_middle_text_1additional_button",
            onSave = { hintState.value = true },
            onBack = { onSaveResult() }
        )
        Text(
            text = if (isOverlayMode.value) stringResource(R.string.compare_hint_text) else "\n",
            modifier = Modifier.layoutId("hint"),
            color = theme.textColor,
            fontSize = 16.sp,
            fontFamily = PoppinsFont.poppins,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        Compare(
            theme = theme,
            alphaSlider = sliderValue,
            modifier = Modifier.layoutId("compare"),
            gridsManager = gridsManager,
            neuralManager = neuralManager,
            stableNavController = stableNavController,
            isOverlayMode = isOverlayMode
        )
        if (hasMask) {
            Column(modifier = Modifier.layoutId("fixTheMask"), verticalArrangement = Arrangement.Top) {
                // Shared by both texts. Each layout pass of the first text that overflows shrinks
                // it by 10% (24 → 21.6 → 19.44) until it fits, and the second text follows the
                // same size.
                val fontSize: MutableState<Float> = remember { mutableStateOf(value = 24f) }
                val textPart1: String = stringResource(R.string.fix_the_mask_text_1)
                SusText(
                    theme = theme,
                    text = textPart1,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontSize = fontSize.value.sp,
                    onTextLayout = { result -> if (result.hasVisualOverflow) fontSize.value = fontSize.value * 0.9f }
                )
                val textPart2: String = stringResource(R.string.fix_the_mask_text_2)
                SusText(
                    theme = theme,
                    text = textPart2,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable { ForceMaskAction(neuralManager, this).invoke() }
                        .padding(bottom = 20.dp),
                    color = theme.accentColor,
                    fontSize = fontSize.value.sp,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
    // The dialog gets both callbacks, so confirming saves the result and cancelling only runs
    // cleanup.
    CancelEditingDialog(stableNavController, hintState, theme, gridsManager, { onSaveResult() }, { cleanup() })
}

/**
 * Draws the original full size and the enhanced image only right of offsetX, so dragging the
 * handle moves the split. Layout values come from the first draw, which is why the handle and the
 * divider line wait for isInitialized.
 */
@Composable
fun ImageComparer2(
    modifier: Modifier = Modifier,
    originalImageBitmap: ImageBitmap,
    enhancedImageBitmap: ImageBitmap,
    alpha: MutableState<Float>,
    theme: ThemesFactory,
    offsetX: MutableState<Float>,
    maxHeight: Int,
    showHandle: Boolean,
    enabled: Boolean = true,
    reversed: Boolean = false
) {
    println("Hello from ImageComparer2")
    // Holds the pixels per dp, written during drawing; it stays 1.0 until the first draw.
    val heightAlpha: MutableState<Float> = remember { mutableStateOf(value = 1.0f) }
    // Turns true at the end of the first Canvas draw; that recomposition then adds the handle, and
    // later draws add the divider line.
    val isInitialized: MutableState<Boolean> = remember { mutableStateOf(value = false) }
    Box(modifier = modifier) {
        // The drawn image width in pixels, written by the Canvas and used both to clamp dragging
        // and to key the divider reset.
        val imageWidth: MutableState<Int> = remember { mutableStateOf(value = 0) }
        if (showHandle && isInitialized.value) {
            // The 30 dp circle is shifted left by 15 dp in pixels so its centre sits on the
            // divider, and CenterStart centres it vertically.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .offset { IntOffset(x = (offsetX.value.roundToInt() - 15.dp.toPx()).toInt(), y = 0) }
                    .align(Alignment.CenterStart)
                    .draggable(
                        state = rememberDraggableState { delta ->
                            Log.d("Drag", "delta: $delta")
                            // Keep the divider inside the drawn image width
                            offsetX.value = maxOf(0f, minOf(offsetX.value + delta, imageWidth.value.toFloat()))
                        },
                        orientation = Orientation.Horizontal
                    )
                    .background(color = theme.accentColor, shape = CircleShape)
                    .zIndex(2f)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.expand_arrows),
                    contentDescription = null,
                    modifier = Modifier.applyBrushToMask(SolidColor(theme.iconColor)).size(18.dp).align(Alignment.Center)
                )
            }
        }

        // Keyed on the drawn width, which the first draw sets, so the divider starts at 40% of it
        // (width 1000 → 400).
        LaunchedEffect(imageWidth.value) {
            offsetX.value = imageWidth.value / 2.5f
        }

        val context = LocalContext.current
        val displayMetrics = context.resources.displayMetrics
        // Screen width in dp, computed the same way as in Compare.
        val finalWidthDp = displayMetrics.widthPixels.dp / displayMetrics.density

        Canvas(
            modifier = modifier
                .height(min(maxHeight.dp, finalWidthDp / originalImageBitmap.width * originalImageBitmap.height))
                .width((originalImageBitmap.width * maxHeight / originalImageBitmap.height).dp)
        ) {
            // Fits the bitmap inside the canvas while keeping its aspect ratio. A 1466×1612 px
            // canvas with a 1000×1500 bitmap gives width min(1466, 1074.67) → 1074 and height
            // min(1612, 2199) → 1612.
            val finalWidth = minOf(size.width, size.height * originalImageBitmap.width / originalImageBitmap.height).toInt()
            // A changed value restarts the keyed LaunchedEffect above, which moves the divider.
            imageWidth.value = finalWidth
            val finalHeight = minOf(size.height, size.width * originalImageBitmap.height / originalImageBitmap.width).toInt()
            // With density 2.75 this holds 2.75 px per dp.
            heightAlpha.value = 1.dp.toPx()
            // dstSize scales the whole bitmap into the fitted rectangle at the canvas's top-left
            // corner.
            drawImage(image = originalImageBitmap, dstSize = IntSize(width = finalWidth, height = finalHeight))
            // The enhanced image is only drawn right of the divider
            clipRect(left = offsetX.value, top = 0f, right = size.width, bottom = size.height, clipOp = ClipOp.Intersect) {
                drawImage(image = enhancedImageBitmap, dstSize = IntSize(width = finalWidth, height = finalHeight), alpha = alpha.value)
            }

            // Skipped on the first draw, so the line appears only once the divider has its
            // measured starting position.
            if (isInitialized.value) {
                drawLine(
                    color = theme.accentColor,
                    start = Offset(x = offsetX.value, y = 0f),
                    end = Offset(x = offsetX.value, y = finalHeight.toFloat()),
                    strokeWidth = 5f
                )
            }
            // Setting this inside drawing recomposes the Box, which then shows the handle.
            isInitialized.value = true
        }
    }
}
