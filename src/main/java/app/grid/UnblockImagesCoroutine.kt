package app.grid

import android.content.SharedPreferences
import app.gallery.grids.GridsManager
import app.grid.modifications.EmptyUnblockAllCoroutine
import app.grid.modifications.UnblockAllCoroutine
import app.grid.sorting.loadImages
import app.navigation.SettingsDataModel
import kotlinx.coroutines.delay

/**
 * Coroutine that unblocks all images on load if no block method preference is stored.
 *
 * @param preferences SharedPreferences to check block method setting
 * @param settings SettingsDataModel to get block method configuration
 * @param gridsManager GridsManager to queue unblock action
 */
class UnblockImagesCoroutine(
    private val preferences: SharedPreferences,
    private val settings: SettingsDataModel,
    private val gridsManager: GridsManager
) {
    /**
     * Executes the unblock images on load coroutine.
     *
     * @return Unit (suspension result)
     */
    suspend fun run() {
        // Unchecked cast: this throws if block_method is missing or is not a map.
        val blockMethod = settings.settingsData["block_method"] as Map<String,Any>
        // The entry's "value" names the preference key; a missing preference yields "".
        val block=preferences.getString(blockMethod["value"] as String?,"")!!
        // Only an empty block setting queues unblockAllImages.
        if(block == "") gridsManager.queueAction(
            "unblockAllImages",
            { UnblockAllCoroutine(gridsManager) },
            { EmptyUnblockAllCoroutine() }
        )
        // A one-second pause precedes loadImages, whether or not the action was queued.
        delay(1000)
        gridsManager.loadImages()
    }
}
