/*
 * Lets the user pick a custom hair colour with five sliders while previewing it on a movable
 * square cut from imageBitmap. The photo is drawn with Fit scaling. Until the user taps or drags,
 * drawBehind keeps a 100-pixel frame centred on it. Each frame position is turned from composable
 * pixels into bitmap-pixel bounds held in shared state. Taps and drags crop at once and pass the
 * crop, a white 224×224 mask and the slider values to runMatter, and slider changes do the same
 * through a debounced effect. The crop and its result appear side by side under the sliders, and
 * the chosen colour reaches onColorChange only from the header's save action.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.smartlook.android.core.api.Smartlook
import com.smarttoolfactory.slider.ColorfulSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor
import app.neural.HairColor
import app.neural.CustomHairColorChange
import app.neural.NeuralProcessManager
import app.neural.ProcessingState
import app.neural.HairColorModels.runMatter
import app.neural.NeuralRunOrFailInterface
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.navigation.ThemesFactory
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.ui.Header
import ui.elements.SusText
import kotlinx.coroutines.delay
import kotlin.math.pow
import sus.test.myapp.R

/**
 * imageBitmap defaults to the bitmap neuralManager returns for ProcessingState.Ready, and the !!
 * makes a null result throw NullPointerException while the screen composes. The default
 * onColorChange wraps the colour in CustomHairColorChange and hands it to
 * neuralManager.setNeuralProcessId.
 */
@Composable
fun SelectCustomHairColorScreen(
    imageId: String,
    theme: ThemesFactory,
    modifier: Modifier = Modifier,
    neuralManager: NeuralProcessManager,
    stableNavController: GridNavigation,
    billingListDispatcher: BillingListDispatcher,
    purchasesDataBaseHelper: PurchaseDatabase,
    smartlook: Smartlook,
    imageBitmap: Bitmap = neuralManager.getBitmap(ProcessingState.Ready)!!,
    onColorChange: (HairColor.CustomHairColor) -> Unit = {
        neuralManager.setNeuralProcessId(CustomHairColorChange(it))
    }
) {
    // remember has no key, so this holds the first imageId for the life of the composition, and a
    // later imageId passed in does not replace it. The state object itself, not the string, goes
    // to NeuralRunOrFailInterface.
    val mainRequestId = remember { mutableStateOf(imageId) }
    // Composed ahead of the editor content with the same manager, navigation, billing and
    // analytics objects the screen received.
    NeuralRunOrFailInterface(
        theme,
        neuralManager,
        stableNavController,
        billingListDispatcher,
        purchasesDataBaseHelper,
        smartlook,
        mainRequestId
    )

    // Centre of the selection frame, in the image composable's pixels
    var frameCenterX by remember { mutableStateOf(0f) }
    var frameCenterY by remember { mutableStateOf(0f) }

    // Last pointer position on the image
    var touchX by remember { mutableStateOf(0f) }
    var touchY by remember { mutableStateOf(0f) }

    // Latest square cut from imageBitmap at the frame bounds, shown on the left under the lower
    // sliders; it holds the whole image until the first crop.
    var croppedBitmap by remember {
        mutableStateOf(imageBitmap)
    }

    // Output of runMatter for the latest crop, shown to the right of croppedBitmap; it also starts
    // as the whole image.
    var blendedBitmap by remember {
        mutableStateOf(imageBitmap)
    }

    // Bitmap size in pixels; together with the composable size it gives the Fit scale and the
    // empty bands.
    val x = imageBitmap.width
    val y = imageBitmap.height

    // While false, the frame is kept centred on the image
    var isFrameMoved by remember { mutableStateOf(false) }
    // Pixels per dp from the draw scope, written only while the frame has not been moved. It turns
    // pixel positions into dp offsets for the label and sizes the colour swatch, and it is 1
    // before the first draw.
    var pxPerDp by remember { mutableStateOf(1f) }

    // Frame bounds in bitmap pixels
    var frameLeft by remember { mutableStateOf(0f) }
    var frameTop by remember { mutableStateOf(0f) }
    var frameRight by remember { mutableStateOf(0f) }
    var frameBottom by remember { mutableStateOf(0f) }

    val context = LocalContext.current

    // One all-white 224×224 ARGB bitmap, made once per composition and passed as the second
    // argument of every runMatter call.
    val whiteMask = remember {
        mutableStateOf(
            Bitmap.createBitmap(224, 224, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.White.toArgb())
            }
        )
    }

    // Top to bottom: header, tip, photo with frame, hue/saturation/value sliders with the swatch,
    // a 30 dp gap, then strength/contrast sliders with the crop and its result.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(theme.themeColors)
    ) {
        // Starting slider values, all within 0..1. hueSlider 0.07 is about 25° on the hue wheel.
        var hueSlider by remember { mutableStateOf(0.07f) }
        var saturationSlider by remember { mutableStateOf(0.8f) }
        var valueSlider by remember { mutableStateOf(0.25f) }
        var strengthSlider by remember { mutableStateOf(0.7f) }
        // Contrast is sent onward as 11^(c²) − 1, which maps 0..1 onto 0..10: 0 gives 0, 0.5 gives
        // about 0.82, and the starting 0.76 gives 11^0.578 − 1 ≈ 3.0.
        var contrastSlider by remember { mutableStateOf(0.76f) }

        // Arguments follow the constructor's order: tone, hue, value, contrast (as the preview gives it to the model), saturation. Only the
        // header's extra button sends the chosen colour; slider moves alone never call
        // onColorChange.
        fun changeColorTone() = onColorChange(
            HairColor.CustomHairColor(
                strengthSlider, hueSlider, valueSlider, 11f.pow(contrastSlider.pow(2)) - 1, saturationSlider
            )
        )

        // onSave reads the slider states when tapped, so the colour sent is the one on screen even
        // if the debounced preview has not run yet.
        Header(
            stringResource(R.string.select_custom_hair_color_header_text),
            Modifier
                .fillMaxWidth()
                .layoutId("header"),
            theme = theme,
            headerType = "back_button_middle_text_1additional_button",
            onBack = wrapNavController(stableNavController),
            onSave = { changeColorTone() }
        )

        // Tip font size in sp, starting at 16.
        var tipTextSize by remember { mutableStateOf(16f) }

        SusText(
            theme,
            stringResource(R.string.select_color_tip_text),
            Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxHeight(0.1f),
            fontSize = tipTextSize.sp,
            textAlign = TextAlign.Center,
            onTextLayout = {
                if (it.hasVisualOverflow) {
                    // Each layout that overflows cuts the size by 10% and recomposes, repeating
                    // until the text fits: 16, 14.4, 12.96 and so on, with no lower limit.
                    tipTextSize *= 0.9f
                }
            }
        )

        // Redraw the preview once the sliders have been still for 100 ms
        LaunchedEffect(hueSlider, saturationSlider, valueSlider, strengthSlider, contrastSlider) {
            // The keys are the five sliders, so any change cancels the running block and starts a
            // new one; the values captured here are compared with the current states after the
            // wait.
            val hue = hueSlider
            val saturation = saturationSlider
            val value = valueSlider
            val strength = strengthSlider
            val contrast = contrastSlider
            delay(100)
            // Crops and calls runMatter only when all five still match, so a quick slide ends in a
            // single call.
            if (hue == hueSlider && saturation == saturationSlider && value == valueSlider &&
                strength == strengthSlider && contrast == contrastSlider
            ) {
                // Uses the frame bounds last set by drawBehind or a gesture; toInt truncates, so
                // bounds 450.6..550.6 give left 450 and width 100.
                croppedBitmap = Bitmap.createBitmap(
                    imageBitmap,
                    frameLeft.toInt(),
                    frameTop.toInt(),
                    (frameRight - frameLeft).toInt(),
                    (frameBottom - frameTop).toInt(),
                )
                // Second crop with the same bounds; this copy, not croppedBitmap, is the one
                // passed to runMatter.
                val cropped = Bitmap.createBitmap(
                    imageBitmap,
                    frameLeft.toInt(),
                    frameTop.toInt(),
                    (frameRight - frameLeft).toInt(),
                    (frameBottom - frameTop).toInt(),
                )
                // Arguments are crop, mask, context, two empty callbacks, then the five colour
                // values in changeColorTone's order, given twice. The call runs inside the
                // effect's coroutine on the composition's main-thread dispatcher.
                blendedBitmap = runMatter(
                    cropped,
                    whiteMask.value,
                    context,
                    {},
                    {},
                    strengthSlider,
                    hueSlider,
                    valueSlider,
                    11f.pow(contrastSlider.pow(2)) - 1,
                    saturationSlider,
                    strengthSlider,
                    hueSlider,
                    valueSlider,
                    11f.pow(contrastSlider.pow(2)) - 1,
                    saturationSlider,
                )
            }
        }

        // The Box puts the preview label over the image; both start at the Box's top-left corner,
        // and the image fills the width, so the label offset can be given in image pixels.
        Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            // Side of the selection frame, in the image composable's pixels
            val frameSize = 100f

            // Modifiers apply in order: drawBehind sets the frame state, the two pointerInput
            // blocks move the frame, and drawWithContent draws the frame over the picture.
            Image(
                bitmap = imageBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.7f)
                    .drawBehind {
                        // Runs on every draw until the first tap or drag, so the frame re-centres
                        // if the size changes; after that, only gestures change the bounds.
                        if (!isFrameMoved) {
                            pxPerDp = 1.dp.toPx()
                            frameCenterX = size.width / 2.0f
                            frameCenterY = size.height / 2.0f
                            // Converts composable pixels to bitmap pixels with the Fit scale,
                            // after removing the empty bands beside or above the picture, so the
                            // frame covers frameSize / scale bitmap pixels, not a fixed 100. For
                            // example, with a 1000-wide composable, a 2000-wide bitmap filling its
                            // width and centre 500, left is 450 × 2 = 900 and right is 1100.
                            val scale = minOf(size.width / x, size.height / y)
                            // With bands: a 1000×700 composable and a 2000×1000 bitmap give scale
                            // min(0.5, 0.7) = 0.5, a 1000×500 picture, bandX 0 and bandY (700 −
                            // 500) / 2 = 100.
                            val bandX = (size.width - x * scale) / 2
                            val bandY = (size.height - y * scale) / 2
                            frameLeft = (frameCenterX - frameSize / 2 - bandX) / scale
                            frameTop = (frameCenterY - frameSize / 2 - bandY) / scale
                            frameRight = (frameCenterX + frameSize / 2 - bandX) / scale
                            frameBottom = (frameCenterY + frameSize / 2 - bandY) / scale
                        }
                    }
                    .pointerInput(Unit) {
                        // A tap jumps the frame centre to the touched point, clamped, and re-runs
                        // the crop and runMatter at once, without the 100 ms wait.
                        detectTapGestures { offset ->
                            isFrameMoved = true
                            touchX = offset.x
                            touchY = offset.y
                            // Keeps the whole frame inside the picture area, so the crop rectangle
                            // stays inside the bitmap. Bitmap.createBitmap throws if the rectangle
                            // passes the bitmap's edge. With width 800 and no bands, the centre is
                            // held in 50..750. If the picture is narrower than frameSize,
                            // coerceAtLeast runs last and gives bandX + frameSize / 2.
                            val scale = minOf(size.width.toFloat() / x, size.height.toFloat() / y)
                            // Same band formula as drawBehind, so a given centre gives the same
                            // bounds whether it was set by drawing or by a gesture.
                            val bandX = (size.width - x * scale) / 2
                            val bandY = (size.height - y * scale) / 2
                            frameCenterX = offset.x
                                .coerceAtMost(size.width - bandX - frameSize / 2)
                                .coerceAtLeast(bandX + frameSize / 2)
                            frameCenterY = offset.y
                                .coerceAtMost(size.height - bandY - frameSize / 2)
                                .coerceAtLeast(bandY + frameSize / 2)
                            // When the picture is at least frameSize wide and tall, the clamp
                            // keeps left and top at 0 or more and right and bottom within the
                            // bitmap's x and y.
                            frameLeft = (frameCenterX - frameSize / 2 - bandX) / scale
                            frameTop = (frameCenterY - frameSize / 2 - bandY) / scale
                            frameRight = (frameCenterX + frameSize / 2 - bandX) / scale
                            frameBottom = (frameCenterY + frameSize / 2 - bandY) / scale
                            // A new crop is made on every tap.
                            croppedBitmap = Bitmap.createBitmap(
                                imageBitmap,
                                frameLeft.toInt(),
                                frameTop.toInt(),
                                (frameRight - frameLeft).toInt(),
                                (frameBottom - frameTop).toInt(),
                            )
                            // Same argument list as the debounced call, read from the current
                            // slider states.
                            blendedBitmap = runMatter(
                                croppedBitmap,
                                whiteMask.value,
                                context,
                                {},
                                {},
                                strengthSlider,
                                hueSlider,
                                valueSlider,
                                11f.pow(contrastSlider.pow(2)) - 1,
                                saturationSlider,
                                strengthSlider,
                                hueSlider,
                                valueSlider,
                                11f.pow(contrastSlider.pow(2)) - 1,
                                saturationSlider,
                            )
                        }
                    }
                    .pointerInput(Unit) {
                        // A drag moves the frame by the finger's movement, not to the finger's
                        // position, so grabbing anywhere on the image shifts the frame by the same
                        // amount.
                        detectDragGestures { change, dragAmount ->
                            change.consume()
                            // The first drag also stops drawBehind from re-centring the frame.
                            isFrameMoved = true
                            touchX = change.position.x
                            touchY = change.position.y
                            // Same scale and bands as the tap handler.
                            val scale = minOf(size.width.toFloat() / x, size.height.toFloat() / y)
                            val bandX = (size.width - x * scale) / 2
                            val bandY = (size.height - y * scale) / 2
                            // With width 800 and no bands, centre 700 plus a drag of +80 gives
                            // 780, which is held at 750.
                            frameCenterX = (frameCenterX + dragAmount.x)
                                .coerceAtMost(size.width - bandX - frameSize / 2)
                                .coerceAtLeast(bandX + frameSize / 2)
                            frameCenterY = (frameCenterY + dragAmount.y)
                                .coerceAtMost(size.height - bandY - frameSize / 2)
                                .coerceAtLeast(bandY + frameSize / 2)
                            frameLeft = (frameCenterX - frameSize / 2 - bandX) / scale
                            frameTop = (frameCenterY - frameSize / 2 - bandY) / scale
                            frameRight = (frameCenterX + frameSize / 2 - bandX) / scale
                            frameBottom = (frameCenterY + frameSize / 2 - bandY) / scale
                            // The crop and runMatter run on every drag event; they are not
                            // debounced like slider changes.
                            croppedBitmap = Bitmap.createBitmap(
                                imageBitmap,
                                frameLeft.toInt(),
                                frameTop.toInt(),
                                (frameRight - frameLeft).toInt(),
                                (frameBottom - frameTop).toInt(),
                            )
                            blendedBitmap = runMatter(
                                croppedBitmap,
                                whiteMask.value,
                                context,
                                {},
                                {},
                                strengthSlider,
                                hueSlider,
                                valueSlider,
                                11f.pow(contrastSlider.pow(2)) - 1,
                                saturationSlider,
                                strengthSlider,
                                hueSlider,
                                valueSlider,
                                11f.pow(contrastSlider.pow(2)) - 1,
                                saturationSlider,
                            )
                        }
                    }
                    .drawWithContent {
                        // The image is drawn first, so the frame and the label background lie on
                        // top of it.
                        drawContent()
                        // Frame outline: dark outer stroke with a light inner stroke
                        drawRect(
                            color = Color.Black.copy(alpha = 0.5f),
                            topLeft = Offset(
                                frameCenterX - frameSize / 2,
                                frameCenterY - frameSize / 2
                            ),
                            size = Size(
                                frameSize,
                                frameSize
                            ),
                            style = Stroke(width = 1f)
                        )
                        // Inset by 1 px on each side, so the light line sits just inside the dark
                        // one as a 98×98 square within the 100×100 frame.
                        drawRect(
                            color = Color.White.copy(alpha = 0.5f),
                            topLeft = Offset(
                                frameCenterX - frameSize / 2 + 1,
                                frameCenterY - frameSize / 2 + 1
                            ),
                            size = Size(
                                frameSize - 2,
                                frameSize - 2
                            ),
                            style = Stroke(width = 1f)
                        )
                        // Background for the "preview" label under the frame
                        drawRect(
                            color = Color.Black.copy(alpha = 0.5f),
                            topLeft = Offset(
                                frameCenterX - frameSize / 2,
                                frameCenterY + frameSize / 2
                            ),
                            size = Size(
                                frameSize,
                                frameSize * 0.4f
                            ),
                            style = Fill
                        )
                    },
                contentScale = ContentScale.Fit
            )

            // The offset turns the frame's lower-left corner from pixels into dp with pxPerDp,
            // which puts the label on the 40 px dark band (frameSize × 0.4) drawn under the frame.
            // With pxPerDp 2.5 and centre (500, 400), it is at (180 dp, 180 dp). zIndex lifts it
            // above the image.
            Text(
                text = stringResource(R.string.preview),
                modifier = Modifier
                    .offset(
                        x = ((frameCenterX - frameSize / 2) / pxPerDp).dp,
                        y = ((frameCenterY + frameSize / 2) / pxPerDp).dp
                    )
                    .zIndex(10000f),
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }

        // Shared by all slider labels; shrinks while any label wraps
        var labelTextSize by remember { mutableStateOf(24f) }

        // Upper control row: hue, saturation and value sliders in 80% of the width, beside the
        // colour swatch.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Column(modifier = Modifier.fillMaxWidth(0.8f)) {
                Row {
                    SusText(
                        theme,
                        stringResource(R.string.hue),
                        Modifier
                            .align(Alignment.CenterVertically)
                            .fillMaxWidth(0.2f)
                            .padding(1.dp),
                        fontSize = labelTextSize.sp,
                        textAlign = TextAlign.Right,
                        onTextLayout = {
                            if (it.lineCount > 1) {
                                // Every label shares labelTextSize, so any label that wraps
                                // shrinks all of them by 10% per layout and keeps them the same
                                // size.
                                labelTextSize *= 0.9f
                            }
                        }
                    )
                    // The hue track draws the full spectrum and has no inactive track, so the
                    // gradient covers the whole bar.
                    ColorfulSlider(
                        value = hueSlider,
                        onValueChange = { hueSlider = it },
                        modifier = Modifier.height(30.dp),
                        trackHeight = 10.dp,
                        thumbRadius = 10.dp,
                        colors = MaterialSliderDefaults.materialColors(
                            activeTrackColor = SliderBrushColor(brush = hueGradientBrush())
                        ),
                        drawInactiveTrack = false
                    )
                }
                Row {
                    SusText(
                        theme,
                        stringResource(R.string.saturation),
                        Modifier
                            .align(Alignment.CenterVertically)
                            .fillMaxWidth(0.2f)
                            .padding(1.dp),
                        fontSize = labelTextSize.sp,
                        textAlign = TextAlign.Right,
                        onTextLayout = {
                            if (it.lineCount > 1) {
                                labelTextSize *= 0.9f
                            }
                        }
                    )
                    // The saturation and value sliders use theme colours for their active and
                    // inactive parts.
                    ColorfulSlider(
                        value = saturationSlider,
                        onValueChange = { saturationSlider = it },
                        modifier = Modifier.height(30.dp),
                        trackHeight = 10.dp,
                        thumbRadius = 10.dp,
                        colors = MaterialSliderDefaults.materialColors(
                            activeTrackColor = SliderBrushColor(color = theme.primaryColor),
                            inactiveTrackColor = SliderBrushColor(color = theme.secondaryColor)
                        ),
                        drawInactiveTrack = true
                    )
                }
                Row {
                    SusText(
                        theme,
                        stringResource(R.string.value),
                        Modifier
                            .align(Alignment.CenterVertically)
                            .fillMaxWidth(0.2f)
                            .padding(1.dp),
                        fontSize = labelTextSize.sp,
                        textAlign = TextAlign.Right,
                        onTextLayout = {
                            if (it.lineCount > 1) {
                                labelTextSize *= 0.9f
                            }
                        }
                    )
                    ColorfulSlider(
                        value = valueSlider,
                        onValueChange = { valueSlider = it },
                        modifier = Modifier.height(30.dp),
                        trackHeight = 10.dp,
                        thumbRadius = 10.dp,
                        colors = MaterialSliderDefaults.materialColors(
                            activeTrackColor = SliderBrushColor(color = theme.primaryColor),
                            inactiveTrackColor = SliderBrushColor(color = theme.secondaryColor)
                        ),
                        drawInactiveTrack = true
                    )
                }
            }

            // Swatch of the chosen hue, saturation and value
            val colorPreview = remember(hueSlider, saturationSlider, valueSlider) {
                // The side is 100 dp in pixels, read from pxPerDp when the block runs; pxPerDp 3
                // gives 300×300. pxPerDp is not a key, so a later change to it does not rebuild
                // the swatch.
                val previewBitmap = Bitmap.createBitmap(
                    (pxPerDp * 100f).toInt(),
                    (pxPerDp * 100f).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                // A Compose Canvas wraps the bitmap, so drawRect paints straight into its pixels.
                val canvas = Canvas(previewBitmap.asImageBitmap())
                val rect = Rect(0f, 0f, pxPerDp * 100f, pxPerDp * 100f)
                val paint = Paint().apply {
                    // Color.hsv takes hue in degrees, so slider 0.07 gives 25.2°; saturation and
                    // value go in as 0..1.
                    color = Color.hsv(hueSlider * 360, saturationSlider, valueSlider)
                }
                canvas.drawRect(rect, paint)
                previewBitmap
            }

            // Shown at 100×100 dp, which matches the bitmap's pixel size at the pxPerDp it was
            // built with.
            Image(
                bitmap = colorPreview.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .width(100.dp)
                    .height(100.dp),
                contentScale = ContentScale.Fit
            )
        }

        Spacer(modifier = Modifier.height(30.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Lower control row: strength and contrast sliders in 60% of the width, beside the
            // crop and its runMatter result.
            Column(modifier = Modifier.fillMaxWidth(0.6f)) {
                Row {
                    SusText(
                        theme,
                        stringResource(R.string.strength),
                        Modifier
                            .align(Alignment.CenterVertically)
                            .fillMaxWidth(0.2f)
                            .padding(1.dp),
                        fontSize = labelTextSize.sp,
                        textAlign = TextAlign.Right,
                        onTextLayout = {
                            if (it.lineCount > 1) {
                                labelTextSize *= 0.9f
                            }
                        }
                    )
                    ColorfulSlider(
                        value = strengthSlider,
                        onValueChange = { strengthSlider = it },
                        modifier = Modifier.height(30.dp),
                        trackHeight = 10.dp,
                        thumbRadius = 10.dp,
                        colors = MaterialSliderDefaults.materialColors(
                            activeTrackColor = SliderBrushColor(color = theme.primaryColor),
                            inactiveTrackColor = SliderBrushColor(color = theme.secondaryColor)
                        ),
                        drawInactiveTrack = true
                    )
                }
                Row {
                    SusText(
                        theme,
                        stringResource(R.string.contrast),
                        Modifier
                            .align(Alignment.CenterVertically)
                            .fillMaxWidth(0.2f)
                            .padding(1.dp),
                        fontSize = labelTextSize.sp,
                        textAlign = TextAlign.Right,
                        onTextLayout = {
                            if (it.lineCount > 1) {
                                labelTextSize *= 0.9f
                            }
                        }
                    )
                    ColorfulSlider(
                        value = contrastSlider,
                        onValueChange = { contrastSlider = it },
                        modifier = Modifier.height(30.dp),
                        trackHeight = 10.dp,
                        thumbRadius = 10.dp,
                        colors = MaterialSliderDefaults.materialColors(
                            activeTrackColor = SliderBrushColor(color = theme.primaryColor),
                            inactiveTrackColor = SliderBrushColor(color = theme.secondaryColor)
                        ),
                        drawInactiveTrack = true
                    )
                }
            }

            // Before/after pair: the left image is the frame's crop and the right one is
            // runMatter's output. Both change after taps, drags and the debounced slider effect.
            Row {
                Image(
                    bitmap = croppedBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .width(100.dp)
                        .height(100.dp)
                        .padding(1.dp),
                    contentScale = ContentScale.Fit
                )
                Image(
                    bitmap = blendedBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .width(100.dp)
                        .height(100.dp)
                        .padding(1.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

// Full hue spectrum for the hue slider track
fun hueGradientBrush(): Brush = Brush.linearGradient(
    colors = listOf(
        Color.hsv(0f, 1f, 1f, 1f),
        Color.hsv(60f, 1f, 1f, 1f),
        Color.hsv(120f, 1f, 1f, 1f),
        Color.hsv(180f, 1f, 1f, 1f),
        Color.hsv(240f, 1f, 1f, 1f),
        Color.hsv(300f, 1f, 1f, 1f),
        Color.hsv(360f, 1f, 1f, 1f),
    ),
    start = Offset.Zero,
    end = Offset.Infinite
)
