/*
 * Renders one entry of the photo grid's lazy list from the ImageParameters that the content slot
 * supplies for an index. invoke hands content a composable that draws either an image row (a
 * thumbnail box plus a shortened name) or, for non-image entries flagged as text, a header line.
 * Whether selectedKeys is empty, and whether it holds the item, sets the targets of three animated
 * factors that are applied through graphics layers. Four per-item offset states are shared between
 * the row's own layer and gridItemImage. The list state and coroutine scope are only passed on,
 * wrapped in the two actions given to gridItemImage.
 */
package app.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.navigation.ThemesFactory
import app.screens.shortenName
import kotlinx.coroutines.CoroutineScope

/**
 * Every collaborator is fixed at construction. The shared selection, index and focus states are
 * passed unchanged to gridItemImage for each image item.
 */
class PhotoGridItemsBuilder(
    private val content: @Composable (Int, @Composable (ImageParameters) -> Unit) -> Unit,
    private val itemModifier: (ImageParameters) -> Modifier,
    private val onItemClick: (ImageParameters) -> Unit,
    private val selectedKeys: MutableState<Set<String>>,
    private val widthFraction: Float,
    private val scale: State<Float>,
    private val palette: ThemesFactory,
    private val groupKey: String,
    private val selectedIndex: MutableState<Int>,
    private val photoData: GridsManager,
    private val focusedId: MutableState<String>,
    private val navigation: GridNavigation,
    private val index: Int,
    private val columns: Int,
    private val listState: LazyListState,
    private val coroutineScope: CoroutineScope
) {
    /**
     * The opt-in covers animateItemPlacement, which is called through the LazyItemScope passed in
     * as scope. itemIndex is only forwarded to content, which resolves it to ImageParameters.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, itemIndex: Int) {

        content(itemIndex) { imageParams ->
            val isText = imageParams.characteristics["isText"]
            val text = imageParams.characteristics["text"]

            // Offset state is remembered per item. The same four objects feed OffsetLayer below
            // and gridItemImage, so a change made through either one is seen by both.
            val offsetX = remember { Animatable(0f) }
            val offsetY = remember { Animatable(0f) }
            val offsetXFinished = remember { mutableStateOf(0f) }
            val offsetYFinished = remember { mutableStateOf(0f) }


            // This layer is the last link in the row's modifier chain, so it moves the whole row,
            // not just the thumbnail.
            val offsetTransform = Modifier.graphicsLayer(
                OffsetLayer(
                    offsetXFinished,
                    offsetX,
                    offsetYFinished,
                    offsetY
                )
            )

            // A non-image entry that is not a valid text entry falls through both branches and
            // draws nothing.
            if (imageParams.isImage) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBehind(BottomLineDrawer)
                        .clickable(onClick = InvokeWithItem(onItemClick, imageParams))
                        .then(itemModifier(imageParams))
                        .then(offsetTransform),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Selection mode is on while at least one key is selected.
                    val isSelectionActive = selectedKeys.value.isNotEmpty()
                    val imageKey = imageParams.id

                    // With no selection the target is 1f. While a selection exists, the selected
                    // item's name targets 0.5f and the others target 0.9f, animated over 350 ms.
                    val itemTextAlpha = animateFloatAsState(
                        targetValue = if (isSelectionActive) {
                            if (selectedKeys.value.contains(imageKey)) 0.5f else 0.9f
                        } else {
                            1f
                        },
                        animationSpec = tween(durationMillis = 350)
                    )

                    // This factor and itemCrossSizeFactor share the same targets (0.9f selected,
                    // 0.95f unselected, 1f with no selection) and the same 200 ms duration, so
                    // they move together.
                    val itemCheckboxAlpha = animateFloatAsState(
                        targetValue = if (selectedKeys.value.isNotEmpty()) {
                            if (selectedKeys.value.contains(imageKey)) 0.9f else 0.95f
                        } else {
                            1f
                        },
                        animationSpec = tween(durationMillis = 200)
                    )
                    val itemCrossSizeFactor = animateFloatAsState(
                        targetValue = if (selectedKeys.value.isNotEmpty()) {
                            if (selectedKeys.value.contains(imageKey)) 0.9f else 0.95f
                        } else {
                            1f
                        },
                        animationSpec = tween(durationMillis = 200)
                    )

                    // The thumbnail width is a fifth of widthFraction read as dp; for example,
                    // 500f gives 100.dp. SmallPadding * 2 gives 4.dp of padding on each side.
                    var modifier = Modifier
                        .width((widthFraction * 0.2f).dp)
                        .align(Alignment.CenterVertically)
                        .padding(PhotoGridDimens.SmallPadding * 2)

                    Box(modifier = modifier) {

                        // The block is rebuilt only when a different scale State object is passed,
                        // not when the value inside it changes.
                        val scaleDecorator = remember(scale) { AlphaLayerBlock(scale) }

                        // Inside this Box, this local itemModifier shadows the constructor's
                        // itemModifier. The Row above already applied the constructor's version.
                        var itemModifier = Modifier
                            .align(Alignment.Center)
                            .graphicsLayer(scaleDecorator)
                            .aspectRatio(1f)

                        // Albums are clipped to a 10.dp rounded shape and outlined with a 2.dp
                        // primary-colored border of the same shape.
                        if (imageParams.characteristics["isAlbum"] == "true") {
                            itemModifier = itemModifier
                                .then(
                                    Modifier
                                        .clip(shape = RoundedCornerShape(10.dp))
                                        .border(
                                            2.dp,
                                            palette.primaryColor,
                                            RoundedCornerShape(10.dp)
                                        )
                                )
                        }

                        // albumName is always null from this call site.
                        gridItemImage(
                            imageKey = imageKey,
                            groupKey = groupKey,
                            resourceUri = imageParams.pathToFile,
                            modifier = itemModifier,
                            selectedKeys = selectedKeys,
                            colors = palette,
                            albumName = null,
                            selectedImageIndex = selectedIndex,
                            photoData = photoData,
                            focusedId = focusedId,
                            navigation = navigation,
                            offsetX = offsetX,
                            offsetY = offsetY,
                            offsetXFinished = offsetXFinished,
                            offsetYFinished = offsetYFinished,
                            action = LaunchListScrollDisable(listState, coroutineScope),
                            autoBackAction = LaunchListScrollHold(listState, coroutineScope),
                            placementModifier = with(scope) {
                                Modifier.animateItemPlacement()
                            }
                        )
                    }

                    // Albums show their name, files the last path segment
                    val name = shortenName(30,
                        if (imageParams.characteristics["isAlbum"] == "true") {
                            // Any item flagged as an album must carry albumName, or this assertion
                            // throws.
                            imageParams.characteristics["albumName"]!!
                        } else {
                            // This takes the text after the last slash; for example, "/DCIM/a.jpg"
                            // gives "a.jpg". A path with no slash is used whole.
                            imageParams.pathToFile.split("/").last()
                        }
                    )

                    var textModifier =
                        Modifier
                            .padding(PhotoGridDimens.SmallPadding)
                            .align(Alignment.CenterVertically)

                    // The keys are the State holders themselves, which animateFloatAsState keeps
                    // across recompositions, so the layer is not rebuilt when only their values
                    // change.
                    val itemTextLayer = remember(
                        itemTextAlpha,
                        scale,
                        itemCheckboxAlpha,
                        itemCrossSizeFactor
                    ) {
                        AlphaScaleLayer(
                            itemTextAlpha,
                            scale,
                            itemCheckboxAlpha,
                            itemCrossSizeFactor
                        )
                    }

                    Text(
                        text = name, modifier = textModifier.graphicsLayer(itemTextLayer),
                        color = palette.primaryColor
                    )
                }
            } else {
                // A text row needs both the flag and a non-null text value.
                if (isText == "true" && text != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start
                    ) {


                        // Unlike image rows, the header is not clickable. It uses placement
                        // animation and TitleTextSize (18.sp).
                        Text(
                            text = text,
                            modifier = with(scope) {
                                Modifier.animateItemPlacement()
                            }
                                .padding(PhotoGridDimens.SmallPadding)
                                .wrapContentWidth(Alignment.Start)
                                .wrapContentHeight(Alignment.Top),
                            color = palette.primaryColor,
                            fontSize = PhotoGridDimens.TitleTextSize,
                        )
                    }

                }
            }

        }
    }
}
