/*
 * Adapts the row's shared states and collaborators into a composable item lambda for a lazy row.
 * On each call it builds the item modifier from the item scope and passes everything, plus the
 * index, to InternalImagesRowItem. The same MutableState objects go to every item, so any write
 * through them is seen by all items and by the caller. itemWidth and itemSpacing are stored as
 * plain floats and turned into dp on each call.
 */
package app.screens

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory

// Item content for the images row: forwards the animated item placement and index to
// [InternalImagesRowItem].
class ImagesRowItemContent(
    private val itemWidth: Float,
    private val itemSpacing: Float,
    private val configuration: Configuration,
    private val listState: LazyListState,
    private val selectedImage: MutableState<String>,
    private val selectedIds: MutableState<Set<String>>,
    private val showDialog: MutableState<Boolean>,
    private val scale: MutableState<Float>,
    private val isVisible: MutableState<Boolean>,
    private val offset: MutableState<Float>,
    private val isSelected: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val fullScreenState: State<Boolean>,
    private val viewModel: SettingsDataModel,
    private val theme: ThemesFactory,
    private val repository: GridsManager,
    private val images: List<ImageParameters>,
    private val onDismiss: () -> Unit
): @Composable (LazyItemScope, Int) -> Unit {
    /**
     * The opt-in is needed because animateItemPlacement is experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Arguments are positional, so their order must match InternalImagesRowItem's parameters.
        // false fills the tenth slot. animateItemPlacement is an extension on LazyItemScope, so it
        // needs the with(itemScope) receiver. isPlaying is passed under the name editRequest.
        InternalImagesRowItem(
            with(itemScope) { Modifier.animateItemPlacement() },
            repository,
            viewModel,
            images,
            index,
            selectedImage,
            listState,
            itemWidth.dp,
            itemSpacing.dp,
            false,
            fullScreenState,
            selectedIds,
            showDialog,
            scale,
            onDismiss,
            configuration,
            isVisible,
            offset,
            theme,
            isSelected,
            editRequest = isPlaying
        )
    }
}
