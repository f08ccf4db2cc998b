/*
 * Runs a style transfer on one gallery image, then lets the user compare the result with the
 * original and save it. NeuralResultScreen looks up the image path through the grids manager and
 * shows NeuralLoading until testStyleTransfer hands a pair of bitmaps to the onFinished callback.
 * It then stores the pair, sets isFinished and switches to a comparison layout. NeuralResult
 * stacks the second bitmap over the first, with an opacity read from a slider's shared
 * MutableState. Saving calls blendBitmaps with that same weight, so the JPEG written to MediaStore
 * matches the preview.
 */
package app.screens

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Matrix
import android.provider.MediaStore
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.layoutId
import androidx.exifinterface.media.ExifInterface
import app.theme.PoppinsFont
import app.haircolor.SelectableItem
import app.haircolor.SideRangeSlider
import app.haircolor.loadBitmap
import app.haircolor.progressIcon
import app.haircolor.testStyleTransfer
import app.grid.GridNavigation
import app.gallery.ui.CancelEditingDialog
import app.ui.Header
import app.ui.LoadingAnimation3
import app.navigation.ThemesFactory
import app.gallery.grids.GridsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sus.test.myapp.R

/**
 * Shows a three-step progress list while the style transfer runs in the background, then hands the
 * resulting pair to onFinished. The step animation runs on its own and is never awaited, so
 * onFinished may fire before or after the animation ends.
 */
@Composable
fun NeuralLoading(
    contentImagePath: String,
    onFinished: (Pair<Bitmap, Bitmap>) -> Unit,
    theme: ThemesFactory,
    ) {

    // Vertical offset in dp for the whole step column; the sequence below moves it between 0 and
    // 1.30.
    val patternTranslationY = remember { androidx.compose.animation.core.Animatable(0f) }
    // Scale of the first step row; it starts enlarged at 1.4 and the sequence later takes it to 0
    // and then 1.30.
    val patternScale = remember { androidx.compose.animation.core.Animatable(1.4f) }
    // Drives the scale of the second row, not a horizontal shift; it starts at full size.
    val translateXLeft = remember { androidx.compose.animation.core.Animatable(1f) }
    // Scale of the third row; nothing animates it, so that row stays at size 1.
    val translateXRight = remember { androidx.compose.animation.core.Animatable(1f) }

    // Current step, shared by every progressIcon call; the sequence sets it to 1, then 2, and
    // finally 3.
    val stage = remember { mutableStateOf(0) }

    // Passed to every progressIcon call and, doubled to 60 dp, used as the step column's top
    // padding.
    val iconsOffset = 30.dp

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            LoadingAnimation3(theme, Modifier.align(Alignment.CenterHorizontally))

            Text(
                text = stringResource(R.string.style_transfer_in_progress),
                color = theme.primaryColor,
                fontSize = 22.sp,
                fontFamily = PoppinsFont.poppins,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )

            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(Color.Transparent)
                    .padding(start = 0.dp, top = 2 * iconsOffset, end = 0.dp, bottom = 0.dp)
                    .graphicsLayer {
                        // Reading the Animatable inside the layer block means each animation frame
                        // only updates the layer, with no recomposition of the column.
                        translationY = patternTranslationY.value.dp.toPx()
                    }
            ) {
                Row(
                    modifier = Modifier
                        .graphicsLayer {
                            // Both axes use the same value, so the row grows and shrinks uniformly
                            // around its centre.
                            scaleX = patternScale.value
                            scaleY = patternScale.value
                        }
                ) {
                    // Each row passes the shared stage plus its own step index: 0 here, then 1 and
                    // 2 in the rows below.
                    progressIcon(Modifier.align(Alignment.CenterVertically), stage.value, 0, iconsOffset, theme)
                    Text(
                        text = stringResource(R.string.preprocessing_text),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = PoppinsFont.poppins,
                        color = theme.primaryColor
                    )
                }
                Row(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleX = translateXLeft.value
                            scaleY = translateXLeft.value
                        }
                ) {
                    progressIcon(Modifier.align(Alignment.CenterVertically), stage.value, 1, iconsOffset, theme)
                    Text(
                        text = stringResource(R.string.local_style_transfer_text),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = PoppinsFont.poppins,
                        color = theme.primaryColor
                    )
                }
                Row(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleX = translateXRight.value
                            scaleY = translateXRight.value
                        }
                ) {
                    progressIcon(Modifier.align(Alignment.CenterVertically), stage.value, 2, iconsOffset, theme)
                    Text(
                        text = stringResource(R.string.global_style_transfer_text),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = PoppinsFont.poppins,
                        color = theme.primaryColor
                    )
                }
            }

            Spacer(
                modifier = Modifier
                    .height(10.dp)
            )
            Text(
                text = stringResource(R.string.style_transfer_hint),
                fontSize = 16.sp,
                color = Color(
                    theme.primaryColor.red,
                    theme.primaryColor.green,
                    theme.primaryColor.blue,
                    0.7f
                ),
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),

                )
        }
    }

    // This scope belongs to the composition and is cancelled when NeuralLoading leaves it, which
    // happens once the caller sets isFinished.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // A constant key means the effect starts once per entry into composition and is not restarted
    // by recomposition.
    LaunchedEffect(true) {
        // The bitmap is loaded in the effect's own context before either background job starts, so
        // both jobs see the loaded image.
        val contentImage = loadBitmap(contentImagePath)

        // The transfer runs on the Default dispatcher, and its result goes straight to onFinished
        // from that thread.
        scope.launch(Dispatchers.Default) {
            onFinished(testStyleTransfer(context, contentImage))
        }

        // Nine 400 ms tweens run one after another, about 3.6 s in total; stage reaches 1 after
        // the fifth tween (2.0 s) and 3 at the end.
        scope.launch(Dispatchers.Default) {
            // The first row shrinks from 1.4 to nothing.
            patternScale.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 400)
            )
            // translateXLeft is already 1 here, so this tween holds the second row at full size
            // for 400 ms.
            translateXLeft.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 400
                )
            )
            patternTranslationY.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 400)
            )
            // The second row shrinks away.
            translateXLeft.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 400
                )
            )
            // The whole column moves down to 1.30 dp.
            patternTranslationY.animateTo(
                targetValue = 1.30f,
                animationSpec = tween(durationMillis = 400)
            )
            // This is set after the first five tweens, once the second row has shrunk and the
            // column has moved.
            stage.value = 1
            patternScale.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 400)
            )
            patternTranslationY.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 400)
            )

            translateXLeft.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 400
                )
            )

            // The first row grows back, past its natural size, to 1.30.
            patternScale.animateTo(
                targetValue = 1.30f,
                animationSpec = tween(
                    durationMillis = 400
                )
            )
            // 2 and 3 are written back to back with no suspension between them, which leaves stage
            // at 3, one past the highest row index.
            stage.value = 2

            stage.value = 3
        }
    }
}

/**
 * Comparison view with a mode toggle, a weight slider and two stacked images. The slider writes
 * into localValue, the top image reads it as its alpha, and the caller reuses the same state when
 * it blends the bitmaps for saving.
 */
@Composable
fun NeuralResult(
    modifier: Modifier = Modifier,
    contentResult: Bitmap,
    localResult: Bitmap,
    theme: ThemesFactory,
    localValue: MutableState<Float>
) {
    // These reference names must match the layoutId strings given to the children below, or those
    // children go unconstrained.
    val constraintSet = ConstraintSet {
        val button = createRefFor("button")
        val leftSlider = createRefFor("leftSlider")
        val image = createRefFor("image")

        constrain(button) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
        // Sits below the toggle, pinned to the start edge and spanning down to the bottom.
        constrain(leftSlider) {
            top.linkTo(button.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
        constrain(image) {
            top.linkTo(button.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // height is clamped to the incoming maximum, so on a parent shorter than 1000 dp this box
        // simply fills it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1000.dp)
                .align(Alignment.Center)
        ) {

            ConstraintLayout(
                constraintSet = constraintSet,
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Remembered inside the layout content, so the toggle starts off each time the
                // comparison view enters composition.
                val advancedMode = remember { mutableStateOf(false) }

                SelectableItem(
                    Modifier
                        .layoutId("button")
                        .padding(top = 16.dp, bottom = 16.dp)
                        .height(48.dp),
                    advancedMode.value,
                    stringResource(R.string.advanced_mode_text),
                    theme,
                    onClick = {
                        advancedMode.value = !advancedMode.value
                    }
                )

                SideRangeSlider(
                    modifier = Modifier
                        .layoutId("leftSlider")
                        .graphicsLayer {
                            // Moves the slider left by its own measured width at draw time; its
                            // layout slot stays where the constraints put it.
                            translationX = -size.width
                        },
                    enabled = advancedMode.value,
                    text = stringResource(R.string.local_features_text),
                    value = localValue,
                    theme = theme
                )

                Box(
                    modifier = Modifier
                        .layoutId("image")
                        .background(Color.Transparent)
                ) {
                    val interactionSource = remember { MutableInteractionSource() }
                    interactionSource.collectIsPressedAsState()

                    // Drawn first, so it sits underneath the second image and shows through
                    // wherever the overlay is transparent.
                    Image(
                        bitmap = contentResult.asImageBitmap(),
                        contentDescription = "Content",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                    )
                    Image(
                        bitmap = localResult.asImageBitmap(),
                        contentDescription = "Cast result",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .graphicsLayer {
                                // At 0 only the base image shows and at 1 only the overlay; the
                                // default of 0.65 mixes them 35/65, the same split that
                                // blendBitmaps uses on save.
                                alpha = localValue.value
                            },
                    )
                }
            }

        }

    }

}

/**
 * Screen entry point: it resolves the grid item's file and shows NeuralLoading, then the
 * comparison layout once both bitmaps have arrived. From the comparison layout, saving or
 * confirming the dialog writes the blended image and navigates back.
 */
@Composable
fun NeuralResultScreen(
    contentImageId: String,
    stableNavController: GridNavigation,
    theme: ThemesFactory,
    gridsManager: GridsManager
) {
    // Switches the screen from the loading view to the comparison view; it is set to true only by
    // the onFinished callback.
    val isFinished = remember { mutableStateOf(false) }
    val contentResult: MutableState<Bitmap?> = remember { mutableStateOf(null) }
    val localResult: MutableState<Bitmap?> = remember { mutableStateOf(null) }

    // first throws NoSuchElementException when no grid item has this id.
    val imagePath = gridsManager.defaultGridList.first { it.id == contentImageId }.pathToFile

    val exif = ExifInterface(imagePath)
    val orientation = exif.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )


    val rotationDegrees = exifToDegrees(orientation)
    val matrix = Matrix().apply {
        if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
            preRotate(rotationDegrees.toFloat())
        }
    }

    if (!isFinished.value)
        // Both bitmaps are stored before isFinished flips, because the comparison branch unwraps
        // them with !! as soon as it composes.
        NeuralLoading(imagePath, {
            contentResult.value = it.first
            localResult.value = it.second
            isFinished.value = true
        }, theme)
    else {
        // Stacks the header, the hint and the comparison view top to bottom, with the comparison
        // view taking the rest of the height.
        val constraintSet = ConstraintSet {
            val header = createRefFor("header")
            val hint = createRefFor("hint")
            val compare = createRefFor("compare")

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
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }

        val isDialogVisible = remember { mutableStateOf(false) }
        // Overlay weight shared with the slider, the preview alpha and saveResult; it starts at
        // 0.65.
        val localValue = remember { mutableStateOf(.65f) }
        val globalValue = remember { mutableStateOf(.80f) }

        val context = LocalContext.current

        // Blends the current pair at the slider's weight and writes it as a new JPEG image entry
        // through the content resolver.
        fun saveResult() {
            val bitmap1 = contentResult.value!!
            val bitmap2 = localResult.value!!
            // Weights are 1 - v and v, so they sum to 1; for example, with v = 0.65, a red channel
            // of 200 over 100 becomes 200 × 0.35 + 100 × 0.65 = 135.
            val bitmap = blendBitmaps(bitmap1, bitmap2, 1 - localValue.value, localValue.value)

            try {
                val contentValues = ContentValues().apply {
                    // The millisecond timestamp gives each save a different display name.
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "SUS_STYLE_TRANSFER_${System.currentTimeMillis()}")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                }

                val resolver = context.contentResolver
                // A null from insert makes !! throw, and the catch below handles it like any other
                // failure.
                val uri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )!!

                @Suppress("BlockingMethodInNonBlockingContext")
                val outStream = resolver.openOutputStream(uri)!!

                // Compression runs in a scope owned by gridsManager, not this composable, so it
                // can finish after the screen navigates back; use closes the stream once compress
                // returns.
                gridsManager.scope.launch {
                    // Quality 100 is the highest JPEG quality setting.
                    outStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                }
                // The search query is reset both here and in the catch, so it ends empty whether
                // or not saving succeeds.
                gridsManager.setSearchQuery("")
            } catch (e: Exception) {
                println("Failed to save style transferred image")
                e.printStackTrace()
                gridsManager.setSearchQuery("")
            }
        }

        ConstraintLayout(
            constraintSet = constraintSet,
            modifier = Modifier
        ) {
            // Back only opens the cancel dialog; save writes the blend first and then leaves.
            Header(
                text = stringResource(R.string.compare_header_text),
                modifier = Modifier.layoutId("header"),
                theme = theme,
                headerType = "back_button_middle_text_additional_buttons",
                onBack = {
                    isDialogVisible.value = true
                },
                onSave = {
                    saveResult()
                    stableNavController.onBack()
                }
            )

            Text(
                text = stringResource(R.string.compare_hint_text),
                modifier = Modifier.layoutId("hint"),
                color = theme.primaryColor,
                fontSize = 16.sp,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )

            // The !! unwraps are valid here because this branch composes only after onFinished has
            // stored both bitmaps.
            NeuralResult(
                modifier = Modifier
                    .layoutId("compare")
                    .padding(bottom = 50.dp),
                contentResult = contentResult.value!!,
                localResult = localResult.value!!,
                theme = theme,
                localValue = localValue
            )
        }

        // Shown while isDialogVisible is true; confirming hides it, saves the current blend,
        // navigates back and clears the search query.
        CancelEditingDialog(
            stableNavController = stableNavController,
            cancelRequest = isDialogVisible,
            theme = theme,
            gridsManager = gridsManager,
            onConfirm = {
                isDialogVisible.value = false
                saveResult()
                stableNavController.onBack()
                gridsManager.setSearchQuery("")
            }
        )
    }
}

/**
 * Returns a new ARGB_8888 bitmap whose colour channels are a weighted sum of the two inputs, pixel
 * by pixel.
 */
fun blendBitmaps(bitmap1: Bitmap, bitmap2: Bitmap, weight1: Float, weight2: Float): Bitmap {
    // Throws IllegalArgumentException when the widths differ, with both sizes in the message.
    require(bitmap1.width == bitmap2.width) {"Bitmaps must have the same dimensions, but got ${bitmap1.width}x${bitmap1.height}, ${bitmap2.width}x${bitmap2.height}"}
    // The output takes bitmap1's size.
    val result = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)

    // Pixels are read row by row into a flat array, with a stride equal to the width.
    val pixels1 = IntArray(bitmap1.width * bitmap1.height)
    bitmap1.getPixels(pixels1, 0, bitmap1.width, 0, 0, bitmap1.width, bitmap1.height)

    val pixels2 = IntArray(pixels1.size)
    bitmap2.getPixels(pixels2, 0, bitmap2.width, 0, 0, bitmap2.width, bitmap2.height)

    // Keeps the alpha of the first bitmap and mixes the colour channels by the given weights
    for (i in pixels1.indices) {
        val pixel1 = pixels1[i]
        val pixel2 = pixels2[i]
        // Shifting and masking pulls each 8-bit channel out of the packed ARGB int: alpha sits at
        // bits 24–31, red at 16–23, green at 8–15 and blue at 0–7.
        val alpha = pixel1 shr 24 and 0xFF
        // toInt truncates, and a channel stays within 0..255 only when the weights are
        // non-negative and sum to at most 1; larger sums would spill into the neighbouring channel
        // when packed.
        val red = ((pixel1 shr 16 and 0xFF) * weight1 + (pixel2 shr 16 and 0xFF) * weight2).toInt()
        val green = ((pixel1 shr 8 and 0xFF) * weight1 + (pixel2 shr 8 and 0xFF) * weight2).toInt()
        val blue = ((pixel1 and 0xFF) * weight1 + (pixel2 and 0xFF) * weight2).toInt()
        // pixels1 doubles as the output buffer; each index is read before it is overwritten, so no
        // separate array is needed.
        pixels1[i] = (alpha shl 24) or (red shl 16) or (green shl 8) or blue
    }

    // Copies the blended array into the new bitmap with the same stride and area used for reading.
    result.setPixels(pixels1, 0, bitmap1.width, 0, 0, bitmap1.width, bitmap1.height)

    return result
}
