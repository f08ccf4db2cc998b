/*
 * Lets the user draw crop rectangles over a photo, step back and forward through them, and submit
 * the chosen crop for processing. ImageCropperScreen loads the photo, applies its EXIF rotation,
 * scales it to fit the screen and shows it. Drags set a rectangle in canvas pixels. The Crop
 * button converts that rectangle into bitmap pixels, stores it in a history list and cuts the
 * matching bitmap. Undo and redo move an index through the history. AnimatedCropTip draws a
 * looping hint over the image until the first touch.
 */
package app.haircolor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.exifinterface.media.ExifInterface
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.neural.ProcessingState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.ui.Header
import app.theme.PoppinsFont
import ui.elements.SusButton
import ui.elements.SusText
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min
import sus.test.myapp.R

/**
 * Draws a hint: a translucent square that grows from a fixed top-left corner while a finger image
 * moves with it, above a pill-shaped caption. The size parameter is the square's full side in
 * pixels. All motion comes from three Animatables started once in a LaunchedEffect. The square's
 * size, position and alpha are recomputed on each frame from their values.
 */
@Composable
fun AnimatedCropTip(
    theme: ThemesFactory,
    modifier: Modifier = Modifier,
    text: String,
    imageRes: Int,
    size: Int,
) {
    // Drives the square's growth. It starts slightly below zero, so the square first collapses to
    // nothing before it grows.
    val tipAnim = remember { Animatable(-0.1f) }
    // Drives the fade in and out, looping every 3000 ms.
    val tipAnim2 = remember { Animatable(0f) }
    // Runs once over 2000 ms. Until it passes 0.5 (the first second), the fade and the hold are
    // both off.
    val tipAnim3 = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    // Each animation runs in its own coroutine so all three advance at once. The Unit key starts
    // them only on first composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            // Each 3000 ms cycle is a 1000 ms delay at -0.1, then a linear rise to 1 over 2000 ms.
            // That matches tipAnim2's period, so both cycles stay in step.
            tipAnim.animateTo(
                1f,
                infiniteRepeatable(tween(2000, 1000, LinearEasing)),
                initialVelocity = 0f,
            )
        }
        coroutineScope.launch {
            tipAnim2.animateTo(
                1f,
                infiniteRepeatable(tween(3000, easing = LinearEasing)),
                initialVelocity = 0f,
            )
        }
        coroutineScope.launch {
            tipAnim3.animateTo(1f, tween(2000, easing = LinearEasing))
        }
    }
    Box(modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
        ) {
            Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.7f)) {
                // Once the fade-in is done and the first pass is over, the tip stays fully extended
                val animTipAnim =
                    (if (tipAnim3.value >= 0.5f && tipAnim.value <= 0f && tipAnim2.value <= 0.25) {
                        // In each 3000 ms cycle, tipAnim sits at -0.1 for the first 1000 ms and
                        // tipAnim2 is at most 0.25 for the first 750 ms. The square is held at
                        // full size for 0 to 750 ms. From 750 to 1000 ms it drops to -0.1 times
                        // size, which clamps to nothing, and then it regrows.
                        1f
                    } else {
                        tipAnim.value
                    }) * size
                // Converts the side in pixels to a multiple of 10 dp, so size(boxSize * 10.dp) has
                // the same pixel size. For example, at density 2 a 200 px side gives boxSize 10,
                // which becomes 100 dp, or 200 px. Negative values become 0.
                val boxSize =
                    (animTipAnim / with(LocalDensity.current) { 10.dp.toPx() }).coerceAtLeast(0f)
                Box(
                    modifier =
                        Modifier.size(boxSize * 10.dp).align(Alignment.TopCenter).graphicsLayer {
                            this.transformOrigin = TransformOrigin(0f, 0f)
                            // The box is centred by TopCenter, so this shift puts its left edge at
                            // centre minus size/2 whatever its current width. The square therefore
                            // grows right and down from a fixed corner.
                            this.translationX =
                                (boxSize * 10.dp.toPx()) / 2 - (size.toFloat() / 2f)
                            // Runs from 0 to 30 over each tipAnim2 cycle, and stays at 30 during
                            // the first second.
                            val progress = 30 * if (tipAnim3.value < 0.5f) 1f else tipAnim2.value
                            // The absolute-value sum is 0 outside 5..10, so alpha is full there.
                            // It ramps to 0 from 5 to 7, stays at 0 from 7 to 8 and ramps back by
                            // 10. For example, progress 6 gives 1 - 2/4 = 0.5. In time this is 500
                            // to 1000 ms into the cycle, which covers the reset at 750 ms. The
                            // square peaks at 0.3 alpha.
                            this.alpha =
                                (1f - (abs(progress - 5) + (abs(progress - 10) - abs(progress - 8) - abs(progress - 7))) / 4) * 0.3f
                        }.background(Color.White).border(1.dp, Color.Gray)
                ) {}
                // The finger uses the same fade as the square, at full strength, so the two vanish
                // together.
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    modifier =
                        Modifier.align(Alignment.TopCenter).graphicsLayer {
                            // Moves right and down by the same animTipAnim that sizes the square,
                            // so the finger tracks the square's growing lower-right corner, less a
                            // small fixed offset.
                            this.translationX =
                                (-size.toFloat() / 2f) - 10 + animTipAnim
                            this.translationY = -10f + animTipAnim
                            val progress = 30 * if (tipAnim3.value < 0.5f) 1f else tipAnim2.value
                            this.alpha =
                                1f - (abs(progress - 5) + (abs(progress - 10) - abs(progress - 8) - abs(progress - 7))) / 4
                        }.size(30.dp),
                )
            }
            // Kept in state so each overflowing layout shrinks it and lays out again. For example,
            // 16 sp goes to 14.4 sp and then 12.96 sp until the caption fits.
            var fontSize by remember { mutableStateOf(16.sp) }
            Text(
                text = text,
                modifier =
                    Modifier.fillMaxWidth()
                        .background(theme.themeColors.colors[0], RoundedCornerShape(50))
                        .padding(start = 5.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
                color = theme.textColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Center,
                // Shrink the text until it fits
                onTextLayout = { if (it.hasVisualOverflow) fontSize *= 0.9f },
            )
        }
    }
}

/**
 * Shows the crop editor. The default bitmap is built from the grid entry whose id equals imageId.
 * The Crop button records rectangles, undo and redo pick one of them, and the header's save action
 * passes the selected crop to neuralManager.
 */
@Composable
fun ImageCropperScreen(
    imageId: String,
    modifier: Modifier = Modifier,
    theme: ThemesFactory,
    neuralManager: NeuralProcessManager,
    gridsManager: GridsManager,
    stableNavController: GridNavigation,
    bitmap: Bitmap = run {
        // first throws NoSuchElementException when no entry in defaultGridList has this id.
        val path = gridsManager.defaultGridList.first { it.id == imageId }.pathToFile
        val bm = BitmapFactory.decodeFile(path)
        // A missing orientation tag reads as ORIENTATION_NORMAL. The rotation from rotationDegrees is
        // applied through the matrix when the bitmap is copied.
        val orientation = ExifInterface(path).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val rotate = ExifInterface(path).rotationDegrees
        val matrix = Matrix()
        // Rotation is skipped only when the orientation tag is explicitly undefined.
        // rotationDegrees gives the quarter turn that makes the image upright.
        if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
            matrix.preRotate(rotate.toFloat())
        }
        // Filtering is on because the rotation matrix resamples pixels.
        Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    },
) {
    val context = LocalContext.current
    // Screen size in pixels, used only to pick the fit factor below.
    val displayWidthPx =
        with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    val displayHeightPx =
        with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    // Fits the bitmap inside the screen while keeping its aspect ratio. For example, 4000x3000 on
    // a 1080x2340 screen gives factors 0.27 and 0.78. The smaller one, 0.27, yields 1080x810.
    // Since remember has no keys, this runs once. Every crop is cut from this scaled bitmap.
    val scaledBitmap = remember {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        val widthScaleFactor = displayWidthPx / width
        val heightScaleFactor = displayHeightPx / height
        val optimalScaleFactor = minOf(widthScaleFactor, heightScaleFactor)
        Bitmap.createScaledBitmap(
            bitmap,
            (width * optimalScaleFactor).toInt(),
            (height * optimalScaleFactor).toInt(),
            true
        )
    }
    // History of crop rectangles in bitmap coordinates, selectedPoint is the current entry
    val pointsPairs = remember { mutableStateListOf<Pair<Offset, Offset>>() }
    // Index into pointsPairs. It stays -1 until the first touch, which sets it to 0. Undo needs it
    // above 0 and redo needs it below the last index.
    val selectedPoint = remember { mutableStateOf(-1) }
    // Extremes of the current drag path in canvas pixels. Each drag start resets them to the touch
    // point.
    val minX = remember { mutableStateOf(0f) }
    val maxX = remember { mutableStateOf(0f) }
    val minY = remember { mutableStateOf(0f) }
    val maxY = remember { mutableStateOf(0f) }
    // Current pointer position, built by adding each drag delta to the start point.
    val offsetX = remember { mutableStateOf(0f) }
    val offsetY = remember { mutableStateOf(0f) }
    // The bitmap that save submits. It is replaced on every crop, undo or redo.
    val imageBitmap = remember { mutableStateOf(scaledBitmap) }
    // Scaled bitmap size. This is the coordinate space of the stored history rectangles.
    val width = scaledBitmap.width
    val height = scaledBitmap.height
    // Set by the first touch. It hides the dark overlay and the hint, and enables the Crop button.
    val initialized = remember { mutableStateOf(false) }
    // Multiplies the overlay alpha and the hint's size.
    val opacity = remember { mutableStateOf(1f) }

    // Stacks the header at the top and the button row at the bottom. The image area is stretched
    // to fill the space between them.
    val constraintSet = ConstraintSet {
        val header = createRefFor("header")
        val image = createRefFor("image")
        val selectAllButton = createRefFor("selectAllButton")
        constrain(header) {
            top.linkTo(parent.top)
        }
        constrain(image) {
            top.linkTo(header.bottom)
            bottom.linkTo(selectAllButton.top)
            this.height = Dimension.fillToConstraints
        }
        constrain(selectAllButton) {
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(image)
        }
    }
    ConstraintLayout(
        constraintSet,
        modifier = Modifier.fillMaxSize().then(modifier).background(theme.themeColors),
    ) {
        val headerText = stringResource(R.string.select_head_header_text)
        // Saving does nothing but show a toast until the first touch has added an entry to the
        // history.
        Header(
            text = headerText,
            modifier = Modifier.fillMaxWidth().layoutId("header"),
            theme = theme,
            headerType = "back_button_middle_text_1additional_button",
            onBack = stableNavController.wrapNavController(),
            onSave = {
                if (pointsPairs.isEmpty()) {
                    Toast.makeText(context, headerText, Toast.LENGTH_SHORT).show()
                } else {
                    // Submits whatever crop is selected. Right after the first touch this is the
                    // whole scaled bitmap.
                    neuralManager.submitBitmap(ProcessingState.Ready, imageBitmap.value)
                }
            },
        )
        // Size of the drawn image in pixels
        val canvasWidth = remember { mutableStateOf(0f) }
        val canvasHeight = remember { mutableStateOf(0f) }
        // Makes sure the full-image entry is added to the history only once.
        val isFirstTouch = remember { mutableStateOf(true) }
        // Crop rectangle shown over the image, in canvas pixels
        val cropStartX = remember { mutableStateOf(0f) }
        val cropStartY = remember { mutableStateOf(0f) }
        val cropEndX = remember { mutableStateOf(0f) }
        val cropEndY = remember { mutableStateOf(0f) }
        Box(
            modifier =
                Modifier.layoutId("image").padding(25.dp)
        ) {
            // Image size in dp, used to give the hint overlay the same size as the image.
            val boxWidth = remember { mutableStateOf(0f) }
            val boxHeight = remember { mutableStateOf(0f) }
            val imageModifier = remember { mutableStateOf<Modifier>(Modifier.fillMaxHeight()) }
            Box(
                modifier =
                    Modifier.align(Alignment.Center).fillMaxWidth().fillMaxHeight(0.8f).drawBehind {
                        // Runs during drawing, so it uses the measured box size. For example, a
                        // 1080x810 bitmap in a 1000x1400 box gives 1.08 against about 0.58, so the
                        // image fills the width. Writing the state recomposes the Image with the
                        // new modifier.
                        imageModifier.value =
                            if (scaledBitmap.width / size.width > scaledBitmap.height / size.height) {
                                Modifier.fillMaxWidth()
                            } else {
                                Modifier.fillMaxHeight()
                            }
                    }
            ) {
                // Drag positions arrive in this Image's own coordinates, which are the same space
                // as canvasWidth and canvasHeight.
                Image(
                    bitmap = scaledBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier =
                        Modifier.then(imageModifier.value).align(Alignment.Center).pointerInput(Unit) {
                            detectDragGestures(
                                onDragStart = { position ->
                                    initialized.value = true
                                    if (isFirstTouch.value) {
                                        isFirstTouch.value = false
                                        // Index 0 is the full bitmap, so undo can always go back
                                        // to the uncropped image.
                                        pointsPairs.add(Pair(Offset.Zero, Offset(width.toFloat(), height.toFloat())))
                                        selectedPoint.value = 0
                                        imageBitmap.value = scaledBitmap
                                    }
                                    offsetX.value = position.x
                                    offsetY.value = position.y
                                    minX.value = position.x
                                    maxX.value = position.x
                                    minY.value = position.y
                                    maxY.value = position.y
                                },
                                onDrag = { _, dragAmount ->
                                    offsetX.value += dragAmount.x
                                    offsetY.value += dragAmount.y
                                    minX.value = minOf(minX.value, offsetX.value)
                                    maxX.value = maxOf(maxX.value, offsetX.value)
                                    minY.value = minOf(minY.value, offsetY.value)
                                    maxY.value = maxOf(maxY.value, offsetY.value)
                                    cropStartX.value = minX.value.coerceIn(0f, canvasWidth.value)
                                    cropStartY.value = minY.value.coerceIn(0f, canvasHeight.value)
                                    cropEndX.value = maxX.value.coerceIn(0f, canvasWidth.value)
                                    cropEndY.value = maxY.value.coerceIn(0f, canvasHeight.value)
                                },
                            )
                        }.drawBehind {
                            // Stored on every draw because the pointer handler and the Crop button
                            // need the current canvas size to clamp and convert coordinates.
                            canvasWidth.value = size.width
                            canvasHeight.value = size.height
                            boxWidth.value = size.width.toDp().value
                            boxHeight.value = size.height.toDp().value
                            // Dims the image until the first touch.
                            if (!initialized.value) {
                                drawRect(Color.Black, alpha = 0.3f * opacity.value)
                            }
                        }.drawWithContent {
                            drawContent()
                            // Drawn after the content, so the outline sits on top of the image.
                            // Before any drag, all four values are 0 and the rectangle is empty.
                            drawRect(
                                color = Color.White,
                                topLeft = Offset(cropStartX.value, cropStartY.value),
                                size = Size(cropEndX.value - cropStartX.value, cropEndY.value - cropStartY.value),
                                style = Stroke(width = 2.dp.toPx()),
                            )
                        },
                    contentScale = ContentScale.Fit,
                )
                // Overlay sized to the image, so the hint lines up with the picture and not the
                // padded box.
                Box(
                    modifier =
                        Modifier.width(boxWidth.value.dp).height(boxHeight.value.dp).align(Alignment.Center)
                ) {
                    if (!initialized.value) {
                        // The hint's side is 60% of the shorter canvas side in pixels. For
                        // example, a 1000x750 canvas gives 450.
                        AnimatedCropTip(
                            theme,
                            text = stringResource(R.string.crop_tip_text),
                            imageRes = R.drawable.finger_hand,
                            size = (opacity.value * min(canvasHeight.value, canvasWidth.value) * 0.6f).toInt(),
                        )
                    }
                }
            }
        }
        Row(modifier = Modifier.layoutId("selectAllButton")) {
            Column(
                modifier =
                    Modifier.align(Alignment.CenterVertically).clickable {
                        // Going below index 0 is not allowed. Undo steps back to the previous
                        // rectangle, cuts it again and redraws its outline.
                        if (selectedPoint.value > 0) {
                            selectedPoint.value -= 1
                            val (start, end) = pointsPairs[selectedPoint.value]
                            // Cut from the full scaled bitmap, because stored rectangles are in
                            // its coordinates and not relative to earlier crops.
                            imageBitmap.value = Bitmap.createBitmap(
                                scaledBitmap,
                                start.x.toInt(),
                                start.y.toInt(),
                                (end.x - start.x).toInt(),
                                (end.y - start.y).toInt(),
                            )
                            // Bitmap pixels to canvas pixels. For example, with width 1080 and a
                            // 900 px canvas, x 540 maps to 450.
                            cropStartX.value = start.x * canvasWidth.value / width
                            cropStartY.value = start.y * canvasHeight.value / height
                            cropEndX.value = end.x * canvasWidth.value / width
                            cropEndY.value = end.y * canvasHeight.value / height
                        }
                    }
            ) {
                Icon(
                    painter = painterResource(R.drawable.undo),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).align(Alignment.CenterHorizontally),
                    tint = if (selectedPoint.value > 0) theme.textColor else theme.textColor.copy(alpha = 0.5f),
                )
                SusText(
                    theme,
                    stringResource(R.string.undo_button_text),
                    color = if (selectedPoint.value > 0) theme.textColor else theme.textColor.copy(alpha = 0.4f),
                    fontSize = 16.sp,
                )
            }
            // Runs only after the first touch and once the canvas has a size, which also keeps the
            // divisions below from using zero.
            SusButton(
                theme,
                onClick = {
                    if (initialized.value && canvasWidth.value > 0f && canvasHeight.value > 0f) {
                        // Canvas pixels to bitmap pixels, the inverse of the undo mapping. For
                        // example, with a 900 px canvas and width 1080, x 450 becomes 540.
                        val start = Offset(
                            cropStartX.value * width / canvasWidth.value,
                            cropStartY.value * height / canvasHeight.value,
                        )
                        val end = Offset(
                            cropEndX.value * width / canvasWidth.value,
                            cropEndY.value * height / canvasHeight.value,
                        )
                        // A rectangle needs at least one pixel per side. A tap without a drag
                        // leaves it empty, and Bitmap.createBitmap rejects a zero width or height.
                        if (end.x - start.x >= 1f && end.y - start.y >= 1f) {
                            // Drop the entries that could have been redone
                            while (pointsPairs.size > selectedPoint.value + 1) {
                                pointsPairs.removeAt(pointsPairs.lastIndex)
                            }
                            // The new rectangle becomes the latest entry and the selected one.
                            pointsPairs.add(Pair(start, end))
                            selectedPoint.value = pointsPairs.lastIndex
                            // Both the start and the width are truncated, so x plus width never
                            // exceeds end.x. The clamp during drags keeps end.x within the bitmap.
                            imageBitmap.value = Bitmap.createBitmap(
                                scaledBitmap,
                                start.x.toInt(),
                                start.y.toInt(),
                                (end.x - start.x).toInt(),
                                (end.y - start.y).toInt(),
                            )
                        }
                        // Clears the drag extremes whether or not a crop was stored. The outline
                        // on screen keeps its last position.
                        minX.value = 0f
                        maxX.value = 0f
                        minY.value = 0f
                        maxY.value = 0f
                    }
                },
                modifier = Modifier.padding(start = 20.dp, end = 20.dp).align(Alignment.CenterVertically),
            ) {
                SusText(theme, stringResource(R.string.crop_button_text))
            }
            Column(
                modifier =
                    Modifier.align(Alignment.CenterVertically).clickable {
                        // Redo is only possible when undo has left later entries. A new crop
                        // removes those entries.
                        if (selectedPoint.value < pointsPairs.size - 1) {
                            selectedPoint.value += 1
                            val (start, end) = pointsPairs[selectedPoint.value]
                            imageBitmap.value = Bitmap.createBitmap(
                                scaledBitmap,
                                start.x.toInt(),
                                start.y.toInt(),
                                (end.x - start.x).toInt(),
                                (end.y - start.y).toInt(),
                            )
                            // Uses the same bitmap-to-canvas mapping as undo, so the outline
                            // matches the restored crop.
                            cropStartX.value = start.x * canvasWidth.value / width
                            cropStartY.value = start.y * canvasHeight.value / height
                            cropEndX.value = end.x * canvasWidth.value / width
                            cropEndY.value = end.y * canvasHeight.value / height
                        }
                    }
            ) {
                Icon(
                    painter = painterResource(R.drawable.undo),
                    contentDescription = null,
                    // The undo icon mirrored
                    modifier =
                        Modifier.size(24.dp).align(Alignment.CenterHorizontally).graphicsLayer {
                            rotationY = 180f
                        },
                    tint =
                        if (selectedPoint.value < pointsPairs.size - 1) theme.textColor
                        else theme.textColor.copy(alpha = 0.5f),
                )
                SusText(
                    theme,
                    stringResource(R.string.redo_button_text),
                    color =
                        if (selectedPoint.value < pointsPairs.size - 1) theme.textColor
                        else theme.textColor.copy(alpha = 0.4f),
                    fontSize = 16.sp,
                )
            }
        }
    }
}
