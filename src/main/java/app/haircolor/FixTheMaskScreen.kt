/*
 * Lets the user correct a segmentation mask by hand, painting over it on top of the image it
 * belongs to. FixTheMaskScreen reads the mask bitmap stored under ProcessingState.Failed and the
 * image stored under ProcessingState.Ready from NeuralProcessManager, and DrawOnCanvas shows the
 * image with the mask overlaid at half opacity. A single-finger drag paints white (brush) or black
 * (eraser) strokes straight into the mask bitmap, while a pinch zooms and pans both layers
 * together. Each finished stroke is appended to a shared action list with a current index; undo
 * and redo move that index and rebuild the mask from originalBitmap plus the actions up to it.
 * Because the bitmap is edited in place, a random bump to a shared Float state is what makes
 * Compose redraw it, and Save hands the edited bitmap back under the Failed state.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.layoutId
import ui.elements.SusButton
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.neural.ProcessingState
import app.ui.Header
import app.ui.WideButtons
import ui.elements.SusText
import com.smarttoolfactory.slider.ColorfulSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor
import kotlin.random.Random
import sus.test.myapp.R

/**
 * Renders imageBitmap with the editable mask bitmap on top and turns gestures into either zoom and
 * pan or strokes painted onto bitmap.value. The caller owns drawingActions and currentActionIndex,
 * and this method only changes them when a stroke ends. key is bumped on every painted segment so
 * that the caller recomposes. color and brushSize are read on each move, so a change during a
 * stroke affects the rest of that stroke.
 */
@Composable
fun DrawOnCanvas(
    bitmap: MutableState<ImageBitmap>,
    modifier: Modifier = Modifier,
    imageBitmap: ImageBitmap,
    drawingActions: MutableList<DrawingAction>,
    currentActionIndex: MutableState<Int>,
    color: State<Color>,
    brushSize: MutableState<Float>,
    onDrawComplete: () -> Unit,
    key: MutableState<Float>,
    zoom: Float,
    alpha: Float = 1.0f
) {
    // One Paint is kept across recompositions. Its color and strokeWidth are overwritten from the
    // current states before each segment, so the initial strokeWidth only matters until the first
    // move.
    val paint = remember {
        Paint().apply {
            isAntiAlias = true
            style = PaintingStyle.Stroke
            strokeCap = StrokeCap.Round
            strokeJoin = StrokeJoin.Round
            strokeWidth = brushSize.value
        }
    }
    // The stroke in progress. The same Path object is stored in its DrawingAction at gesture end,
    // so undo and redo replays redraw exactly this path.
    val currentPath = remember { mutableStateOf(Path()) }
    // Device pixels per dp, set from drawBehind. Dividing a bitmap's pixel size by it gives a dp
    // size that lays out at exactly one layout pixel per bitmap pixel.
    val scale = remember { mutableStateOf(0f) }
    // Zoom factor shared by both layers. It starts at 1, and the transform handler rejects any
    // step that would take it below 1.
    val zoomState = remember { mutableStateOf(1f) }
    // Translation applied after scaling about the top-left corner. It is clamped on each axis to
    // the range from minus the overflow up to zero.
    val panOffset = remember { mutableStateOf(Offset(0f, 0f)) }
    // Set on the first transform event of a pinch and cleared at gesture end, so one gesture is
    // either all zoom or all drawing.
    val isZooming = remember { mutableStateOf(false) }

    // Both layers are stacked in this Box at the same size, so the mask lines up pixel for pixel
    // with the image underneath.
    Box(
        modifier = modifier
            .height((bitmap.value.height.toFloat() / scale.value).dp)
            .width((bitmap.value.width.toFloat() / scale.value).dp)
            .clip(RoundedCornerShape(0.dp))
    ) {
        // Bottom layer: the image being masked, which also carries the gesture handler.
        // pointerInput comes after graphicsLayer in the chain, so positions arrive in the layer's
        // own untransformed space. That space matches bitmap pixels, so positions can be drawn
        // straight onto the mask.
        Image(
            imageBitmap,
            contentDescription = null,
            modifier = Modifier
                .height((bitmap.value.height.toFloat() / scale.value).dp)
                .width((bitmap.value.width.toFloat() / scale.value).dp)
                .alpha(0.99999f)
                .graphicsLayer {
                    // Scaling about the top-left corner makes panOffset a plain shift in screen
                    // space, which is what the pan formula and the clamp below assume.
                    transformOrigin = TransformOrigin(0f, 0f)
                    scaleX = zoomState.value
                    scaleY = zoomState.value
                    translationX = zoom * 0 + panOffset.value.x
                    translationY = panOffset.value.y
                }
                .pointerInput(Unit) {
                    // The first transform event decides the mode of the whole gesture. Later
                    // events either zoom and pan or extend the stroke, and the end event either
                    // records the stroke or leaves zoom mode.
                    TransformGestureScope(
                        panLock = true,
                        consumeChanges = true,
                        onFirstTransform = { centroid, _, gestureZoom, _, _, _ ->
                            println("gesture s")
                            // A pinch starts zooming, a single finger starts a new stroke
                            if (gestureZoom != 1f) {
                                // Set only here, on the first event, so a gesture that starts as
                                // one-finger drawing stays drawing even if a second finger lands
                                // later.
                                isZooming.value = true
                            } else {
                                // A new Path object is used instead of reset(), because the
                                // previous path is still referenced by its DrawingAction and must
                                // stay intact for replays.
                                currentPath.value = Path()
                                currentPath.value.moveTo(centroid.x, centroid.y)
                            }
                        },
                        onTransform = { centroid, pan, gestureZoom, _, _, _ ->
                            println("gesture")
                            if (isZooming.value) {
                                // Never zoom out below the original size
                                val zoomChange = if (zoomState.value * gestureZoom >= 1f) gestureZoom else 1f
                                // Example: at zoom 1.2, a pinch with gestureZoom 0.8 would give
                                // 0.96, so zoomChange becomes 1 and the zoom stays at 1.2. With
                                // gestureZoom 1.5 the zoom becomes 1.8.
                                val newZoom = zoomState.value * zoomChange
                                // Scales the old offset, then shifts it by centroid*(1-zoomChange)
                                // so the point under the fingers stays put, then adds the finger
                                // pan. Example: offset (0,0), zoomChange 2, centroid (100,50) and
                                // no pan give (-100,-50).
                                panOffset.value = panOffset.value * zoomChange +
                                        centroid * (1 - zoomChange) +
                                        pan * zoomState.value * zoomChange
                                // How far the zoomed layer extends beyond one bitmap size.
                                // Example: zoom 2 on a 400-pixel-wide bitmap allows x from -400 to
                                // 0.
                                val overflow = newZoom - 1f
                                // Keep the zoomed image covering the visible area
                                panOffset.value = panOffset.value.copy(
                                    x = panOffset.value.x.coerceIn(-bitmap.value.width.toFloat() * overflow, 0f),
                                    y = panOffset.value.y.coerceIn(-bitmap.value.height.toFloat() * overflow, 0f)
                                )
                                // Stored last, because the pan formula above needs the zoom from
                                // before this event.
                                zoomState.value = newZoom
                            } else {
                                println("centroid: $centroid")
                                // The handler's coordinates go into the path unchanged, relying on
                                // the layer being laid out at one pixel per bitmap pixel.
                                currentPath.value.lineTo(centroid.x, centroid.y)
                                paint.color = color.value
                                paint.strokeWidth = brushSize.value
                                // Redraws the whole accumulated path into the mask on every move,
                                // so the stroke shows while the finger moves without a separate
                                // preview layer. Editing the bitmap in place changes no state that
                                // Compose tracks, hence the key bump below.
                                Canvas(bitmap.value).drawPath(currentPath.value, paint)
                                // Changing the key forces the mask to be redrawn
                                key.value += Random.nextFloat()
                            }
                        },
                        onGestureEnd = {
                            if (!isZooming.value) {
                                // Drop the actions that were undone before adding the new stroke
                                while (drawingActions.size > currentActionIndex.value + 1) {
                                    // Example: with actions [initial, a, b, c] and index 1 after
                                    // two undos, c and b are dropped. The new stroke d then gives
                                    // [initial, a, d], and the index becomes 2.
                                    drawingActions.removeLast()
                                }
                                // Captures the color and brush size in effect at gesture end; undo
                                // and redo replay the stroke with these values.
                                drawingActions.add(DrawingAction(color.value, brushSize.value, currentPath.value))
                                currentActionIndex.value = currentActionIndex.value + 1
                            } else {
                                // A pinch adds no action, so zooming never enters the undo
                                // history.
                                isZooming.value = false
                            }
                        }
                    )
                },
            contentScale = ContentScale.FillBounds
        )

        // Top layer: the mask itself at half opacity, further multiplied by alpha so the caller
        // can fade it out entirely.
        Image(
            bitmap.value,
            contentDescription = null,
            modifier = Modifier
                .height((bitmap.value.height.toFloat() / scale.value).dp)
                .width((bitmap.value.width.toFloat() / scale.value).dp)
                .alpha(0.5f * alpha)
                .drawBehind {
                    // Measured here because drawBehind runs with a Density receiver, and writing
                    // the state lays out both Images again at bitmap-pixel size. Example: at 2.75
                    // px per dp, a 1080-pixel-wide bitmap lays out at about 392.7 dp, which is
                    // 1080 pixels.
                    scale.value = 1.dp.toPx()
                }
                .graphicsLayer {
                    // Same transform as the bottom layer, so mask and image stay aligned while
                    // zoomed.
                    transformOrigin = TransformOrigin(0f, 0f)
                    scaleX = zoomState.value
                    scaleY = zoomState.value
                    translationX = zoom * 0 + panOffset.value.x
                    translationY = panOffset.value.y
                },
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Builds the mask editor. It owns the mask state, undo history, tool choice and brush size, and
 * lays out the drawing surface above the undo/redo, brush-size and tool controls. On save it
 * writes the result back through neuralManager.
 */
@Composable
fun FixTheMaskScreen(
    theme: ThemesFactory,
    stableNavController: GridNavigation,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager
) {
    // The editable mask, read from the Failed slot. The !! throws if no bitmap is stored there.
    val bitmap =
        remember { mutableStateOf(neuralManager.getBitmap(ProcessingState.Failed)!!.asImageBitmap()) }
    // Created once at first composition. Undo and redo paint it back before replaying strokes, so
    // it is the baseline every rebuild starts from.
    val originalBitmap =
        remember {
            Bitmap.createBitmap(
                bitmap.value.asAndroidBitmap(),
                0,
                0,
                bitmap.value.width,
                bitmap.value.height
            )
        }
    // Index 0 holds an action with an empty path, so index 0 means no user strokes. Undo stops
    // there, and replaying it draws nothing.
    val drawingActions = remember {
        arrayListOf(
            DrawingAction(
                Color.White,
                10f,
                Path()
            )
        )
    }
    // Points at the last applied action. Entries above it are redo history until the next stroke
    // truncates them.
    val currentActionIndex =
        remember {
            mutableStateOf(
                0
            )
        }
    // Holds the chosen PaintTool, which is turned into a paint color below.
    val color = remember { mutableStateOf(PaintTool.Brush) }
    // Brush width in bitmap pixels, shared by the slider, the label and the stroke paint.
    val size = remember { mutableStateOf(10f) }
    // Bumped by random amounts after every stroke, undo and redo. This screen reads scale.value
    // when calling DrawOnCanvas, so each bump recomposes it and redraws the edited mask.
    val scale = remember { mutableStateOf(0f) }
    val interactionSource = remember { MutableInteractionSource() }
    val interactionSourceState by interactionSource.collectIsPressedAsState()
    // Animates between 1 and 0 instead of snapping, so a press fades the mask out and a release
    // fades it back in.
    val alpha = animateFloatAsState(
        targetValue =
        if (interactionSourceState) 0.0f else 1f
    ).value

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.backgroundColor)
    ) {
        // Width in dp from the configuration. It is used both to fit the mask to the screen and to
        // size the slider thumb.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        Column {
            // Save writes the edited mask back to the Failed slot of neuralManager; back only
            // navigates.
            Header(
                text = stringResource(R.string.fix_the_mask_header_text),
                modifier = Modifier.layoutId("header"),
                theme = theme,
                headerType = "back_button_middle_text_1additional_button",
                onBack = { stableNavController.onBack() },
                onSave = {
                    neuralManager.submitBitmap(ProcessingState.Failed, bitmap.value.asAndroidBitmap())
                }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.12f)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top,
            ) {
                val headerTextSize = remember { mutableStateOf(16f) }
                SusText(
                    theme = theme,
                    text = stringResource(R.string.fix_the_mask_text),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxWidth(0.5f),
                    fontSize = headerTextSize.value.sp,
                    textAlign = TextAlign.Center,
                    onTextLayout = {
                        // Shrink the text until it fits in two lines
                        if (it.lineCount > 2 || it.hasVisualOverflow) {
                            // Each overflowing layout shrinks the size by 10%, which recomposes
                            // and lays out again: 16, 14.4, 12.96 sp and so on.
                            headerTextSize.value = headerTextSize.value * 0.9f
                        }
                    }
                )
                // Holding this row hides the mask
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable(interactionSource = interactionSource, indication = null) {}
                ) {
                    // The enclosing Row's clickable does nothing on click. It only feeds presses
                    // into interactionSource, which drives alpha.
                    Icon(
                        painter = painterResource(id = R.drawable.eye),
                        contentDescription = null,
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterVertically)
                            .padding(end = 8.dp),
                        tint = theme.contentColor,
                    )
                    SusText(
                        theme = theme,
                        text = stringResource(R.string.see_image_text),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        fontSize = 16.sp,
                    )
                }
            }
            val canvasModifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .graphicsLayer {
                    // Fit the mask to the screen width
                    transformOrigin = TransformOrigin(0f, 0f)
                    // Example: a 1080-pixel-wide screen and a 512-pixel bitmap give a factor of
                    // about 2.109, stretching the bitmap-pixel-sized layers to the screen width. Y
                    // uses the same factor to keep the aspect ratio.
                    scaleX = screenWidth.toPx() / bitmap.value.width
                    scaleY = screenWidth.toPx() / bitmap.value.width
                }
            // The image the mask applies to, read from the Ready slot on each recomposition. The
            // !! throws if it is missing.
            val imageBitmap = neuralManager.getBitmap(ProcessingState.Ready)!!.asImageBitmap()
            // The brush paints white and the eraser paints black into the mask. DrawOnCanvas reads
            // the new color on its next move after the tool changes.
            val drawColor = remember {
                derivedStateOf { if (color.value == PaintTool.Brush) Color.White else Color.Black }
            }
            // scale is passed both as key, to be bumped, and read as zoom, which is what ties each
            // bump to a recomposition of this screen.
            DrawOnCanvas(
                bitmap, canvasModifier, imageBitmap,
                drawingActions,
                currentActionIndex, drawColor, size,
                onDrawComplete = {},
                key = scale,
                zoom = scale.value,
                alpha = alpha
            )
        }
        // Drawn over the first Column, with its controls pushed to the bottom of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Undo is enabled only while an action beyond the initial empty one is applied.
                SusButton(
                    theme = theme,
                    onClick = {
                        if (currentActionIndex.value > 0) {
                            // Decremented first, so the replay loop below stops just before the
                            // undone action.
                            currentActionIndex.value = currentActionIndex.value - 1
                            // Rebuild the mask from the original and the remaining actions
                            val canvas = Canvas(bitmap.value)
                            // Clears the whole mask to black before the baseline is painted back.
                            canvas.drawRect(
                                Rect(0f, 0f, bitmap.value.width.toFloat(), bitmap.value.height.toFloat()),
                                Paint().apply { this.color = Color.Black }
                            )
                            // Restores the mask as it was when the screen opened; strokes are then
                            // replayed over it.
                            Canvas(bitmap.value).drawImage(
                                originalBitmap.asImageBitmap(),
                                Offset(0f, 0f),
                                Paint()
                            )
                            // Replays actions 0 up to the new index inclusive, each with its own
                            // color and size. Example: when the index moves from 3 to 2, actions
                            // 0, 1 and 2 are drawn, and action 3 stays in the list for redo.
                            for (i in 0 until currentActionIndex.value + 1) {
                                val action = drawingActions[i]
                                val actionPaint = Paint().apply {
                                    isAntiAlias = true
                                    style = PaintingStyle.Stroke
                                    strokeCap = StrokeCap.Round
                                    strokeJoin = StrokeJoin.Round
                                    this.color = action.color
                                    strokeWidth = action.size
                                }
                                Canvas(bitmap.value).drawPath(action.path, actionPaint)
                            }
                        }
                        scale.value += Random.nextFloat()
                    },
                    enabled = currentActionIndex.value > 0
                ) {
                    Column {
                        Icon(
                            painter = painterResource(id = R.drawable.undo),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.CenterHorizontally),
                            tint = if (currentActionIndex.value > 0) theme.contentColor
                            else theme.contentColor.copy(alpha = 0.5f),
                        )
                        SusText(
                            theme = theme,
                            text = stringResource(R.string.undo_button_text),
                            color = if (currentActionIndex.value > 0) theme.contentColor
                            else theme.contentColor.copy(alpha = 0.4f),
                            fontSize = 16.sp,
                        )
                    }
                }
                // Redo mirrors undo and is enabled only while the list holds actions beyond the
                // current index.
                SusButton(
                    theme = theme,
                    onClick = {
                        if (currentActionIndex.value < drawingActions.size - 1) {
                            // Incremented first, so the replay includes the action being restored.
                            currentActionIndex.value = currentActionIndex.value + 1
                            // Rebuild the mask from the original and the restored actions
                            val canvas = Canvas(bitmap.value)
                            canvas.drawRect(
                                Rect(0f, 0f, bitmap.value.width.toFloat(), bitmap.value.height.toFloat()),
                                Paint().apply { this.color = Color.Black }
                            )
                            // Same rebuild as undo: black fill, baseline, then actions up to the
                            // index. Example: in [initial, a, b], index 1 moves to 2 and b is
                            // drawn again.
                            Canvas(bitmap.value).drawImage(
                                originalBitmap.asImageBitmap(),
                                Offset(0f, 0f),
                                Paint()
                            )
                            for (i in 0 until currentActionIndex.value + 1) {
                                val action = drawingActions[i]
                                val actionPaint = Paint().apply {
                                    isAntiAlias = true
                                    style = PaintingStyle.Stroke
                                    strokeCap = StrokeCap.Round
                                    strokeJoin = StrokeJoin.Round
                                    this.color = action.color
                                    strokeWidth = action.size
                                }
                                Canvas(bitmap.value).drawPath(action.path, actionPaint)
                            }
                        }
                        scale.value += Random.nextFloat()
                    },
                    enabled = currentActionIndex.value < drawingActions.size - 1
                ) {
                    Column {
                        // The undo icon, flipped horizontally by scaleX -1, serves as the redo
                        // icon.
                        Icon(
                            painter = painterResource(id = R.drawable.undo),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.CenterHorizontally)
                                .graphicsLayer { scaleX = -1f },
                            tint = if (currentActionIndex.value < drawingActions.size - 1) theme.contentColor
                            else theme.contentColor.copy(alpha = 0.4f),
                        )
                        SusText(
                            theme = theme,
                            text = stringResource(R.string.redo_button_text),
                            color = if (currentActionIndex.value < drawingActions.size - 1) theme.contentColor
                            else theme.contentColor.copy(alpha = 0.5f),
                            fontSize = 16.sp,
                        )
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Same shrinking approach as the header text, but for a single line. The label
                // shows the brush size as a whole number.
                val brushTextSize = remember { mutableStateOf(16f) }
                SusText(
                    theme = theme,
                    text = stringResource(R.string.brush_size_text).format(size.value.toInt()),
                    modifier = Modifier
                        .fillMaxWidth(0.3f)
                        .align(Alignment.CenterVertically)
                        .offset(y = 2.dp),
                    fontSize = brushTextSize.value.sp,
                    onTextLayout = {
                        // Shrink the text until it fits in one line
                        if (it.lineCount > 1) {
                            brushTextSize.value = brushTextSize.value * 0.9f
                        }
                    }
                )
                val sliderValue = size.value
                val density = LocalDensity.current
                // size is treated as pixels, converted to dp and halved to get a radius. Example:
                // size 20 at 2.75 px per dp is about 7.27 dp, half of which is 3.64 dp. Multiplied
                // by 1080 screen pixels over a 512-pixel bitmap, that gives about 7.67 dp.
                val halfBrushSize = with(density) { size.value.toDp() } / 2
                // Thumb matches the brush as it appears on the scaled mask
                val thumbRadius = (with(density) { screenWidth.toPx() } * halfBrushSize) / bitmap.value.width
                // Values from 1 to 50 are brush widths in bitmap pixels. Each change rewrites
                // size, which updates the label, the thumb and the next stroke.
                ColorfulSlider(
                    value = sliderValue,
                    onValueChange = { size.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterVertically),
                    valueRange = 1f..50f,
                    trackHeight = 10.dp,
                    thumbRadius = thumbRadius,
                    colors = MaterialSliderDefaults.materialColors(
                        SliderBrushColor(color = theme.primaryColor),
                        SliderBrushColor(color = theme.secondaryColor)
                    ),
                    drawInactiveTrack = true
                )
            }
            // Labels and click handlers are matched by position: the first button selects the
            // brush and the second the eraser.
            WideButtons(
                listOf(
                    stringResource(R.string.brush_button_text),
                    stringResource(R.string.eraser_button_text)
                ),
                listOf(
                    { color.value = PaintTool.Brush },
                    { color.value = PaintTool.Eraser }
                ),
                theme,
                Modifier
            )
        }
    }
}
