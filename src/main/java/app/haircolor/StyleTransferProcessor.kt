/*
 * Prepares a content photo and a style image, runs two style-transfer passes over them and hands
 * back the prepared photo with both results. The photo's short side is raised to at least 256
 * pixels, it is rotated when a matrix is given, and it is padded to multiples of 8. The style
 * image's short side is raised to 480 before a random 480 by 480 crop. Both results are scaled
 * back to the prepared photo's size before onResult receives them.
 */
package app.haircolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.neural.LogElapsedTime
import app.neural.StyleTransferOp
import app.neural.applyStyleWithBlur
import app.neural.scaleBitmap
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StyleTransferProcessor(
    private val context: Context,
    private val contentImage: Bitmap,
    private val styleImage: Bitmap,
    private val rotationMatrix: Matrix?,
    private val onResult: (Triple<Bitmap, Bitmap, Bitmap>) -> Unit,
    private val scope: CoroutineScope,
    private val state: MutableState<Int>,
    private val pulseAnimatable: Animatable<Float, AnimationVector1D>,
    private val pulseAmount: Float,
    private val fadeInAnimatable: Animatable<Float, AnimationVector1D>,
    private val scaleAnimatable: Animatable<Float, AnimationVector1D>
) {
    /**
     * Not a suspend function, so the resizing and both model passes block the calling thread until
     * onResult has run.
     */
    operator fun invoke() {
        // Animation launcher, invoked once the first styled image is ready
        val animateFeatures = AnimationLaunchAction(
            scope,
            state,
            pulseAnimatable,
            pulseAmount,
            fadeInAnimatable,
            scaleAnimatable
        )

        // The start time is captured here, and logTimeOfDay is called once before the work and
        // once after the second pass.
        val logTimeOfDay = LogElapsedTime(
            startTime =  Ref.LongRef().apply {
                element = System.currentTimeMillis() // Record the start time

            }
        )
        logTimeOfDay()

        // Resize content image
        val userImage = contentImage.scaleBitmap(2048, false)
        val desiredSize = 256
        val minDimension = min(userImage.width, userImage.height)
        // The factor is never below 1: a short side of 200 gives 256/200 = 1.28, lifting it to
        // 256, while a short side of 256 or more gives 1 and keeps the size.
        val scalingFactor =  max(desiredSize, minDimension).toFloat() / minDimension
        val matrix = android.graphics.Matrix().apply { postScale(scalingFactor, scalingFactor) }

        // This shadows the contentImage property, so everything below, including the bitmap passed
        // to onResult, uses this scaled and possibly rotated copy.
        var contentImage = Bitmap.createBitmap(
            /* source = */ userImage,
            /* x = */ 0,
            /* y = */ 0,
            /* width = */ userImage.width,
            /* height = */ userImage.height,
            /* m = */ matrix,
            /* filter = */ true
        )

        // Rotate content image
        val rotatedBitmap = rotationMatrix?.let { rotMatrix ->
            Bitmap.createBitmap(
                /* source = */ contentImage,
                /* x = */ 0,
                /* y = */ 0,
                /* width = */ contentImage.width,
                /* height = */ contentImage.height,
                /* m = */ rotMatrix,
                /* filter = */ true
            )
        }
        // With a null rotationMatrix, the scaled copy is used as it is.
        if (rotatedBitmap != null) {
            contentImage = rotatedBitmap
        }

        val resizedContentImage = contentImage.scaleBitmap(480, true)
        // If either side is not a multiple of 8, each side loses its remainder and gains 8, e.g. a
        // width of 270 becomes 270 - 6 + 8 = 272, scaled without filtering.
        val resized_content_image_for_style_transfer = if (
            (resizedContentImage.width % 8 != 0) || (resizedContentImage.height % 8 != 0)
        ) {
            Bitmap.createScaledBitmap(
                resizedContentImage,
                resizedContentImage.width - (resizedContentImage.width % 8) + 8,
                resizedContentImage.height - (resizedContentImage.height % 8) + 8,
                /* filter = */ false
            )
        } else {
            resizedContentImage
        }
        // Resize style image
        val styleWidth = styleImage.width
        val styleHeight = styleImage.height

        val maxResizeDimensionStyle = 675

        val styleImageMaxEdge = max(styleWidth, styleHeight)

        // Capped at 1, so only styles whose longest edge is over 675 shrink: 1350 by 900 gives
        // 675/1350 = 0.5.
        val styleScaleFactor = min(maxResizeDimensionStyle, styleImageMaxEdge).toFloat() / styleImageMaxEdge

        // Temporary style image resize for random crop
        val scaledWidth = (styleWidth * styleScaleFactor).roundToInt()
        val scaledHeight = (styleHeight * styleScaleFactor).roundToInt()

        val smallestEdge = min(scaledWidth, scaledHeight)
        val largestEdge = 480

        // Also at least 1; it lifts the short side to 480 so the crop fits, e.g. 675 by 450 gives
        // 480/450 ≈ 1.067.
        val styleImageResizeFactor = max(largestEdge, smallestEdge).toFloat() / smallestEdge

        val styleImageResized_for_random_crop = Bitmap.createBitmap(
            /* source = */ styleImage,
            /* x = */ 0,
            /* y = */ 0,
            /* width = */ styleWidth,
            /* height = */ styleHeight,
            /* m = */ android.graphics.Matrix().apply {
                // Both factors go into one transform from the original style image, so it is
                // resampled once: 1350 by 900 becomes about 720 by 480.
                postScale(styleScaleFactor * styleImageResizeFactor, styleScaleFactor * styleImageResizeFactor)
            },
            /* filter = */ true
        )

        // Random 480 x 480 crop of the resized style image
        val cropX = (0..(styleImageResized_for_random_crop.width - 480)).random()
        // In the 720 by 480 example, cropX is drawn from 0..240 and cropY can only be 0; each call
        // may pick a different crop, so results vary between runs.
        val cropY = (0..(styleImageResized_for_random_crop.height - 480)).random()
        val resized_style_pre_processed = Bitmap.createBitmap(
            styleImageResized_for_random_crop,
            cropX,
            cropY,
            480,
            480
        )

        // First style transfer pass, finished before the animation starts
        val TFLiteApplyFastBlurImageColor = applyStyleWithBlur(
                resized_content_image_for_style_transfer,
                /* styleImage = */ resized_style_pre_processed,
                /* interpreter = */ StyleTransferOp(context),
            2
            )

        // Scaled to the prepared photo's dimensions so that all three bitmaps in the result match
        // in size.
        val TFLiteApplyFastBlurImageColorResized = Bitmap.createScaledBitmap(
            TFLiteApplyFastBlurImageColor,
            contentImage.width,
            contentImage.height,
            /* filter = */ true
        )

        // Start the animation, then run the second pass
        animateFeatures()
        // Same inputs as the first pass, but with a last argument of 0 instead of 2. The animation launch has already returned, so this pass does not wait for
        // it.
        val TFLiteApplyBasicBlurImageColor = applyStyleWithBlur(
            resized_content_image_for_style_transfer,
            /* styleImage = */ resized_style_pre_processed,
            /* interpreter = */ StyleTransferOp(context),
            0
        )

        val TFLiteApplyBasicBlurImageColorResized = Bitmap.createScaledBitmap(
            TFLiteApplyBasicBlurImageColor,
            contentImage.width,
            contentImage.height,
            /* filter = */ true
        )


        logTimeOfDay()

        // The triple holds the prepared photo, the first-pass result and the second-pass result,
        // delivered on the thread that called invoke.
        onResult(
            Triple(
                contentImage,
                TFLiteApplyFastBlurImageColorResized,
                TFLiteApplyBasicBlurImageColorResized
            )
        )
    }
}
