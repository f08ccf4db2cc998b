package app.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.navigation.ThemesFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Invoke handler for rendering each item in the photo grid.
 *
 * @param itemScope LazyGridItemScope for animateItemPlacement
 * @param offsetState State driving the inverse alpha layer
 * @param modifierFactory Function that creates the per-item modifier
 * @param colors Theme colors
 * @param itemKey Key passed on to the image item
 * @param selectedKeys State containing set of selected item keys
 * @param indexState Selected image index state
 * @param gridsManager Manager for image data
 * @param nameState Name state passed on to the image item
 * @param navigation Navigation handler passed on to the image item
 * @param stateBitsA Composer change flags captured from the enclosing composable
 * @param stateBitsB Composer change flags captured from the enclosing composable
 * @param modifierState State holding the base modifier for image items
 * @param gridState Grid state used by the scroll actions
 * @param coroutineScope Coroutine scope used by the scroll actions
 */
class PhotoGridItemContent(
    private val itemScope: LazyGridItemScope,
    private val offsetState: State<Float>,
    private val modifierFactory: (ImageParameters) -> Modifier,
    private val colors: ThemesFactory,
    private val itemKey: String,
    private val selectedKeys: MutableState<Set<String>>,
    private val indexState: MutableState<Int>,
    private val gridsManager: GridsManager,
    private val nameState: MutableState<String>,
    private val navigation: GridNavigation,
    private val stateBitsA: Int,
    private val stateBitsB: Int,
    private val modifierState: MutableState<Modifier>,
    private val gridState: LazyGridState,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Renders a single grid item based on its type (image or text).
     *
     * @param imageParameter The item data to render
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(imageParameter: ImageParameters) {
        val customProps = imageParameter.characteristics
        val text = customProps["text"]
        // Flags are compared with the string "true", so any other value or a missing key counts as
        // false.
        val isText = customProps["isText"]

        // All four are remembered across recompositions and start at 0f; gridModifier reads them
        // through SizeAlphaLambda and gridItemImage receives them to drive.
        val scaleAnimatable = remember { Animatable(0.0f) }
        val rotationAnimatable = remember { Animatable(0.0f) }
        val scale = remember { mutableStateOf(0.0f) }
        val rotation = remember { mutableStateOf(0.0f) }
        // gridModifier is built for every item, but only the image branch passes it on.
        val gridModifier = Modifier.graphicsLayer(
            OffsetLayer(scale, scaleAnimatable, rotation, rotationAnimatable)
        )

        // isImage is checked first, so an item flagged both ways renders as an image.
        if (imageParameter.isImage) {
            val key = imageParameter.id
            val imagePath = imageParameter.pathToFile

            // Animate item placement
            val modifier2 = with(itemScope) {
                // Placement animation goes on the base modifier from modifierState, so it wraps
                // the alpha layer and the per-item modifier.
                modifierState.value.animateItemPlacement()
            }

            // Apply inverse alpha layer
            val cVar = remember(offsetState) {
                // Keyed on offsetState, so the same layer object is reused until a different state
                // instance is passed.
                InverseAlphaLayer(offsetState)
            }

            // Album border modifier
            val modifier4 = if (customProps["isAlbum"] == "true") {
                // Album tiles get a 2dp border and a clip, both using 10 percent rounded corners.
                Modifier
                    .border(
                        2.dp,
                        colors.primaryColor,
                        RoundedCornerShape(
                            10
                        )
                    )
                    .clip(RoundedCornerShape(10))
            } else {
                Modifier
            }

            // Modifiers apply outside-in: placement, then the alpha layer, then the per-item
            // modifier, with the album border and clip innermost.
            val finalModifier = modifier2
                .graphicsLayer(cVar)
                .then(modifierFactory.invoke(imageParameter))
                .then(modifier4)

            // imHDRPath is filled from the albumName characteristic and is null when that key is
            // absent.
            val imHDRPath = imageParameter.characteristics["albumName"]
            // A second placement-only modifier, separate from finalModifier, is handed on as
            // placementModifier.
            val placement = with(itemScope) {
                Modifier
                    .animateItemPlacement()
            }

            // New ScrollGridToTopAction and ZIndexAlphaLambda instances are created on every
            // recomposition of this item.
            gridItemImage(
                imageKey = key,
                groupKey = itemKey,
                resourceUri = imagePath,
                modifier = finalModifier.then(gridModifier),
                selectedKeys = selectedKeys,
                colors = colors,
                albumName = imHDRPath,
                selectedImageIndex = indexState,
                photoData = gridsManager,
                focusedId = nameState,
                navigation = navigation,
                offsetX = scaleAnimatable,
                offsetY = rotationAnimatable,
                offsetXFinished = scale,
                offsetYFinished = rotation,
                action = ScrollGridToTopAction(gridState, coroutineScope),
                autoBackAction = { coroutineScope.launch { ReenableGridScrolling(gridState)() } },
                placementModifier = placement
            )
        } else if (isText == "true") {
            // A text item without a "text" entry renders nothing.
            if (text != null) {
                // Padding comes after animateItemPlacement, so it sits inside the animated bounds.
                val modifier2 = with(itemScope) {
                    Modifier
                        .animateItemPlacement()
                        .padding(PhotoGridDimens.SmallPadding)
                }
                // Wrapping content aligned to start and top keeps the title at its natural size in
                // the cell's top-start corner.
                Text(
                    text = text,
                    modifier = modifier2
                        .wrapContentWidth(Alignment.Start)
                        .wrapContentHeight(Alignment.Top),
                    color = colors.primaryColor,
                    fontSize = PhotoGridDimens.TitleTextSize
                )
            }
        }
    }
}
