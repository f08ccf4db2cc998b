/*
 * Draws one square grid tile as layers inside a BoxWithConstraints: the Glide-loaded picture
 * first, then overlays chosen from the tile's state. The pin icon is the only layer with its own
 * gesture handling. Each gesture builds a TransformGestureDetector whose pointer-down marks the
 * tile as dragged and focused, whose transform steps go to a PointerDragHandler and whose release
 * goes to a PointerUpResetHandler. The dragging flag, the dragged id and the finished offsets are
 * the state these handlers share across one drag.
 */
package app.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import sus.test.myapp.R

/**
 * One photo or album tile of grid [groupKey]: the picture at [resourceUri], the album name on an
 * album tile, a check mark while selected and, on a pinned element, the pin icon that moves the
 * element among the pinned ones when dragged. The drag offsets go to [offsetXFinished] and
 * [offsetYFinished]; [action] runs when the drag starts and [autoBackAction] when it ends.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun gridItemImage(
    imageKey: String,
    groupKey: String,
    resourceUri: String,
    modifier: Modifier,
    selectedKeys: MutableState<Set<String>>,
    colors: ThemesFactory,
    albumName: String?,
    selectedImageIndex: MutableState<Int>,
    photoData: GridsManager,
    focusedId: MutableState<String>,
    navigation: GridNavigation,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    offsetXFinished: MutableState<Float>,
    offsetYFinished: MutableState<Float>,
    action: () -> Unit,
    autoBackAction: () -> Unit,
    placementModifier: Modifier = Modifier,
) {
    // The dragging flag and dragged id are remembered per tile, so they survive the recompositions
    // a drag causes and reach the handlers built below.
    val isDragging = remember { mutableStateOf(false) }
    val draggedId = remember { mutableStateOf<String?>(null) }
    // The step count comes from the grid's stored rowsAmount, or 3 when the grid has no config. It
    // is read only on first composition, so a later change of columns does not reach this tile.
    val maxImagesInStep = remember { mutableStateOf(photoData.gridConfigs[groupKey]?.rowsAmount ?: 3) }
    BoxWithConstraints(modifier = modifier.aspectRatio(1f).then(placementModifier)) {
        // The tile is square through aspectRatio(1f), so its width is passed as both the cell
        // width and the cell height of the drag handler.
        val cellSize = maxWidth
        GlideImage(
            model = resourceUri,
            contentDescription = albumName ?: imageKey,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        ) {
            // The manager's background drawable shows until Glide has loaded the picture.
            it.placeholder(photoData.getBackgroundDrawable())
        }
        // Only album tiles pass a name; photos pass null and use imageKey as their content
        // description instead.
        if (albumName != null) {
            Text(
                text = albumName,
                modifier = Modifier.align(Alignment.BottomStart).padding(5.dp),
                color = colors.primaryColor
            )
        }
        // Reading selectedKeys.value here makes the check mark appear or vanish as soon as the
        // selection changes.
        if (imageKey in selectedKeys.value) {
            Image(
                painter = painterResource(R.drawable.check_sign),
                contentDescription = "Selected",
                modifier = Modifier.align(Alignment.TopEnd).padding(5.dp).size(20.dp)
            )
        }
        // Membership is checked on each composition, so tiles that are not pinned get neither the
        // icon nor any drag handling.
        if (imageKey in photoData.getPinnedElements(groupKey)) {
            Image(
                painter = painterResource(R.drawable.pin_icon_white),
                contentDescription = "Pinned",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(5.dp)
                    .size(20.dp)
                    .pointerInput(imageKey, groupKey) {
                        // forEachGesture builds a fresh detector for each gesture; the
                        // pointerInput keys restart this loop when the tile shows another element
                        // or grid.
                        forEachGesture {
                            // Only the destination index reported by the drag handler is kept, as
                            // the selected index; the source index is ignored.
                            with(
                                TransformGestureDetector(
                                    onPointerDown = {
                                        isDragging.value = true
                                        focusedId.value = imageKey
                                        action()
                                    },
                                    panLock = true,
                                    onTransform = PointerDragHandler(
                                        false, maxImagesInStep, this, cellSize, cellSize, isDragging,
                                        offsetXFinished, offsetYFinished, draggedId, imageKey, photoData, groupKey
                                    ) { _, to -> selectedImageIndex.value = to },
                                    consumeChanges = true,
                                    onPointerUp = PointerUpResetHandler(isDragging, autoBackAction, offsetXFinished, offsetYFinished)
                                )
                            ) { invoke() }
                        }
                    }
            )
        }
    }
}
