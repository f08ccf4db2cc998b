/*
 * Handles long presses and taps on one grid photo through a shared set of selected ids. A long
 * press starts a selection with this photo, but only when nothing is selected yet. While a
 * selection exists, a tap adds or removes this photo. With no selection, a tap opens the photo,
 * except that blocked photos first route through a security screen.
 */
package app.grid

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gallery.grids.ImageParameters
import app.navigation.SettingsDataModel
import app.dropdown.albumNameFromBackStack

suspend fun PointerInputScope.detectTapSelection(
    selectedIds: androidx.compose.runtime.MutableState<Set<String>>,
    photo: ImageParameters,
    selection: androidx.compose.runtime.MutableState<Boolean>,
    myAlbum: GridNavigation,
    itemClick: (ImageParameters) -> Unit,
    block: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    block2: SettingsDataModel,
) {
    detectTapGestures(
        onLongPress = {
            if (selectedIds.value.isEmpty()) {
                selectedIds.value = setOf(photo.id)
            }
        },
        onTap = {
            if (selectedIds.value.isNotEmpty()) {
                val currentSelected = photo.id in selectedIds.value
                // Removing the last selected id empties the set, so later taps open photos again.
                selectedIds.value = if (currentSelected) {
                    selectedIds.value - photo.id
                } else {
                    selectedIds.value + photo.id
                }
                selection.value = false
            } else {
                // The security route is taken for a photo flagged exactly "true" when it is viewed
                // outside blockedAlbum, and for any photo whose albumName is blockedAlbum.
                val isBlock = photo.characteristics["isBlocked"] == "true"
                // Blocked photos are opened only after passing the configured security check
                if ((isBlock &&
                        albumNameFromBackStack(myAlbum) != "blockedAlbum") ||
                    (photo.characteristics["albumName"] == "blockedAlbum")
                ) {
                    // The open action is stored rather than run here. The route is
                    // security_method/ plus the block_method value, and a missing setting or value
                    // throws.
                    block.value = { itemClick(photo) }
                    myAlbum.onSelect(
                        "security_method" +
                            "/" + (block2.settingsData["block_method"]!!["value"])!! as String,
                    )
                } else {
                    itemClick(photo)
                }
            }
        },
    )
}
