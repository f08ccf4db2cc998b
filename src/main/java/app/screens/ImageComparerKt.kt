/*
 * Shows a before/after comparison of two bitmaps split by a vertical slider, and a caption bar
 * with a button. `ImageComparer` draws both bitmaps at the same position and size. It clips the
 * original to the area left of the slider's x position and the enhanced bitmap to the area right
 * of it. It stores no slider position of its own: it gets the value from its caller and reports
 * drags through `changeOffsetX`. `ImageComparerScreen` holds that value in one state object. A
 * startup animation writes the value while it runs, and drags write it afterwards.
 * `applyBrushMask` fades a composable by the alpha of a brush, drawing in an offscreen layer.
 */
package app.screens

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import kotlin.math.roundToInt
import sus.test.myapp.R

@Composable
fun ImageComparer(
    originalImageBitmap: ImageBitmap,
    enhancedImageBitmap: ImageBitmap,
    viewHeight: Int,
    viewWidth: Int,
    theme : ThemesFactory,
    sliderOffset : Float,
    changeOffsetX : (Float) -> Unit,
    showSlider : Boolean,
    showDivider : Boolean = true,
    sizeByHeight : Boolean = true,
    centerImages : Boolean = false,
    modifier: Modifier = Modifier
){
    // Stroke width of the divider line, in pixels.
    val sliderThickness = 5f

    // Scales the width so the bitmap keeps its aspect ratio at full view height. The multiply
    // comes before the integer divide, so little precision is lost. For example, a 1000x2000
    // bitmap at viewHeight 1600 gives 1000*1600/2000 = 800.
    val targetWidth: Int = originalImageBitmap.width*viewHeight / originalImageBitmap.height
    val targetHeight: Int = viewHeight


    // Top-left corner where both bitmaps are drawn. It stays at zero unless `centerImages` is set.
    var editedXOffset = 0
    var editedYOffset = 0

    var canvasWidth = targetWidth
    var canvasHeight = targetHeight

    // `sizeByHeight` picks which view dimension the bitmap fills. In the other branch, a 1000x2000
    // bitmap at viewWidth 1080 gets canvasHeight 2160. With viewHeight 1920 and centering on,
    // editedYOffset is (1920-2160)/2 = -120, so the overflow is cropped equally at top and bottom.
    if (sizeByHeight) {
        canvasHeight = viewHeight
        canvasWidth = targetWidth
        // A negative result is possible here too when the scaled width is wider than the view. For
        // example, viewWidth 1080 and targetWidth 800 give 140, but targetWidth 1200 gives -60.
        if (centerImages) editedXOffset = (viewWidth - targetWidth) / 2
    }
    else {
        canvasHeight = originalImageBitmap.height*viewWidth / originalImageBitmap.width
        canvasWidth = viewWidth
        if (centerImages) editedYOffset = (viewHeight - canvasHeight) / 2
    }

    // The handle and the canvas share this Box. The handle's zIndex keeps it drawn above the
    // canvas.
    Box(modifier = modifier) {
        if (showSlider) {
            Box(
                modifier =
                    Modifier
                        .size(30.dp)
                        .offset {
                            // Subtracting half of the 30dp handle width centres the handle on the
                            // divider's x. The y value uses integer math: viewHeight 1600 gives
                            // 1600/3*2 = 1066.
                            IntOffset(
                                (sliderOffset.roundToInt() - 15.dp.toPx()).toInt(),
                                viewHeight / 3 * 2
                            )
                        }
                        .draggable(
                            state = rememberDraggableState { delta ->
                                Log.d("Drag", "delta: $delta")
                                // The new position is the offset passed in plus the drag delta. It
                                // only shows once the caller recomposes with the stored value. No
                                // bounds are applied here. A value below zero or past the width
                                // makes one clip empty, so only one bitmap shows.
                                changeOffsetX(sliderOffset + delta)
                            },
                            orientation = Orientation.Horizontal
                        )
                        .background(theme.backgroundColor, CircleShape)
                        .zIndex(2f)
            ) {
                Image(
                    painter = painterResource(R.drawable.expand_arrows),
                    contentDescription = null,
                    modifier = Modifier.applyBrushToMask(theme.themeColors)
                        .size(18.dp)
                        .align(Alignment.Center)
                )
            }
        }

        Canvas(modifier = Modifier.fillMaxSize()) {
            // Original image on the left of the slider
            val canvasClip = drawContext.size
            // The save/restore pair scopes this clip to the first draw. Without the restore, the
            // second clip would intersect with the first. That gives [0, slider] ∩ [slider,
            // width], which is empty, so the enhanced bitmap would never appear.
            drawContext.canvas.save()
            drawContext.transform
                .clipRect(0f, 0f, sliderOffset, size.height, ClipOp.Intersect)
            // Both bitmaps use the same dstOffset and dstSize, so their pixels line up and only
            // the clip decides which one is visible at each x.
            drawImage(
                image = originalImageBitmap,
                dstOffset = IntOffset(editedXOffset, editedYOffset),
                dstSize = IntSize(
                    canvasWidth,
                    canvasHeight
                )
            )
            drawContext.canvas.restore()
            // Puts the draw scope size back to the value captured before clipping.
            drawContext.size = canvasClip


            // Enhanced image on the right of the slider
            drawContext.canvas.save()
            drawContext.transform
                .clipRect(sliderOffset, 0f, size.width, size.height, ClipOp.Intersect)
            drawImage(
                image = enhancedImageBitmap,
                dstOffset = IntOffset(editedXOffset, editedYOffset),
                dstSize = IntSize(canvasWidth, canvasHeight)
            )
            drawContext.canvas.restore()
            drawContext.size = canvasClip

            // The divider is drawn after both bitmaps so it sits on top of the seam between them.
            if (showDivider) {
                drawLine(
                    color = theme.backgroundColor,
                    start = Offset(sliderOffset, 0f),
                    end = Offset(sliderOffset, viewHeight.toFloat()),
                    strokeWidth = sliderThickness
                )
            }
        }
    }
}

/**
 * Loads a drawable resource as an ImageBitmap. It must be called from composition because
 * `imageResource` reads the current context.
 */
@Composable
fun imageBitmapResource(id: Int): ImageBitmap = ImageBitmap.imageResource(id)

@Composable
fun ImageComparerScreen(
    theme: ThemesFactory,
    originalImageRes: Int,
    enhancedImageRes: Int,
    enhancementName: String,
    enhancementDescription: String,
    buttonOnClick: () -> Unit,
    showDivider: Boolean = true,
    showSlider: Boolean = true,
    sizeByHeight: Boolean = true,
    modifier: Modifier = Modifier
) {
    // The single stored slider x position in pixels. It is written by both the animation and the
    // drag callback.
    val sliderOffsetState = remember { mutableStateOf(0f) }

    // Screen size in dp is converted to whole pixels, because `ImageComparer` and its Canvas work
    // in pixels.
    val viewWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx().roundToInt() }
    val viewHeight = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx().roundToInt() }
    val originalImageBitmap = imageBitmapResource(originalImageRes)
    val enhancedImageBitmap = imageBitmapResource(enhancedImageRes)

    // Starting at viewWidth places the slider at the right edge, so the original bitmap fills the
    // view at first.
    val offsetAnimatable = remember { Animatable(viewWidth.toFloat()) }

    // Runs once when the screen enters composition. The first step animates to the value it
    // already holds, so it works as a 600 ms pause. The slider then sweeps to 0 over 1000 ms and
    // settles at the middle over 500 ms. On a 1080-pixel-wide screen, it holds at 1080, moves to
    // 0, then ends at 540.
    LaunchedEffect(Unit) {
        offsetAnimatable.animateTo(viewWidth.toFloat(), tween(600))
        offsetAnimatable.animateTo(0f, tween(1000))
        offsetAnimatable.animateTo(viewWidth / 2f, tween(500))
    }

    // The animated value is copied into the state only while the animation runs. During that time
    // a drag is overwritten on the next frame. After the animation ends, drag writes are the only
    // source of the value.
    if (offsetAnimatable.isRunning) {
        sliderOffsetState.value = offsetAnimatable.value
    }
    var sliderOffset = sliderOffsetState.value

    ImageComparer(
        originalImageBitmap = originalImageBitmap,
        enhancedImageBitmap = enhancedImageBitmap,
        viewHeight = viewHeight,
        viewWidth = viewWidth,
        theme = theme,
        sliderOffset = sliderOffset,
        changeOffsetX = { newOffset -> sliderOffsetState.value = newOffset},
        showSlider = showSlider,
        showDivider = showDivider,
        sizeByHeight = sizeByHeight,
        centerImages = false,
        modifier = Modifier
            .background(brush = theme.themeColors)
            .then(modifier)
    )

    // Caption layout: the 0.7 weight spacer pushes the 0.2 weight caption row down. The weights
    // share the column's height in that 7:2 ratio.
    Column(
        verticalArrangement = Arrangement.Top
    )
    {
        Spacer(modifier = Modifier
            .weight(.7f))


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.2f)
                .weight(0.2f)
                .applyBrushMask(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0f to Color.Transparent,
                            .5f to Color.Red
                        )
                    )
                ),
            horizontalArrangement = Arrangement.Start

        ) {
            Row(
                modifier = Modifier
                    .background(brush = theme.themeColors),
                horizontalArrangement = Arrangement.Start
            ) {
                // The text column and the button share the row at 0.7 to 0.3 by weight.
                Column(
                    modifier = Modifier
                        .weight(0.7f),
                    verticalArrangement = Arrangement.Top
                ) {

                    Spacer(modifier = Modifier
                        .weight(.3f))


                    Text(
                        modifier = Modifier
                            .weight(0.3f)
                            .padding(start = 15.dp),
                        text = enhancementName,
                        color = theme.primaryColor,
                        fontSize = 20.sp,
                        fontFamily = PoppinsFont.poppins,
                        style = TextStyle(
                            shadow = Shadow(
                                color = Color.White,
                                blurRadius = 5f
                            )
                        ),
                    )

                    Text(
                        modifier = Modifier
                            .weight(.6f)
                            .padding(start = 15.dp),
                        text = enhancementDescription,
                        color = theme.primaryColor,
                        fontSize = 13.sp,
                        fontFamily = PoppinsFont.poppins
                    )
                }

                val source = remember { MutableInteractionSource() }

                // The button's own colour is transparent and its elevation is zero in both states.
                // The visible fill comes from the background modifier, which uses the same 40
                // percent rounded shape.
                Button(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(0.3f)
                        .padding(
                            start = 10.dp,
                            end = 20.dp
                        )
                        .background(theme.backgroundColor, RoundedCornerShape(40)),
                    onClick = buttonOnClick,
                    shape = RoundedCornerShape(40),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent
                    ),
                    interactionSource = source,
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                    ),
                )
                {
                    Image(
                        painter = painterResource(R.drawable.next_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp).applyBrushToMask(
                            theme.themeColors
                        )
                    )
                }
            }
        }
    }
}

// Keeps the content only where the brush is opaque
fun Modifier.applyBrushMask(
    brush: Brush
) : Modifier =
    this
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent{
            // The content is drawn first, so the rectangle that follows has destination pixels to
            // mask. The offscreen layer set above keeps the mask inside this layer. Without it,
            // DstIn would also cut away what was already drawn behind the composable.
            drawContent()
            // DstIn keeps the content scaled by the brush's alpha and ignores the brush colour.
            // For example, a gradient position of 0.25 lies halfway between the 0 and 0.5 stops,
            // so about half the content's opacity remains there.
            drawRect(brush, blendMode = BlendMode.DstIn)
        }
