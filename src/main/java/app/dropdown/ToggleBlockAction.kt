/*
 * Blocks or unblocks the selected images of the grid named by selectedElement, taking the
 * direction from blockOrUnblockLabel. Blocking looks up a stored secret under the key named by the
 * block_method setting and navigates to security setup when that value is empty. It then queues a
 * batch block job and clears the selection in the same call. Unblocking instead stores an
 * UnblockImagesAction in registerPendingAction and navigates to the security route for the
 * configured method.
 */
package app.dropdown

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.grid.modifications.BlockImagesCoroutine
import app.grid.modifications.EmptyBlockImagesCoroutine
import app.navigation.SettingsDataModel
import sus.test.myapp.R

class ToggleBlockAction(
        private val selectedIds: MutableState<Set<String>>,
        private val gridsManager: GridsManager,
        private val selectedElement: String,
        private val dataStore: SharedPreferences,
        private val data: SettingsDataModel,
        private val navController: GridNavigation, // navigation
        private val registerPendingAction: MutableState<(() -> Unit)?>,
    ) : () -> Unit {

        override fun invoke() {
            // The label is block when any selected id is not blocked; the lookup throws if the
            // grid list is missing or a selected id is not in it.
            val label = blockOrUnblockLabel(selectedIds, gridsManager, selectedElement)


            if (label == R.string.dropdown_block_text) {
                /* auth if necessary */
                val storePin = data.settingsData["block_method"]!!["value"] as String?
                val pinSet = dataStore.getString(storePin, "")!!
                // An empty string here means no secret is stored under that key, and the default
                // "" gives the same result.
                if (pinSet == "") {
                    navController.onSelect("security_method_home");
                }

                /* batch block, no confirm */
                val items = selectedIds.value.map { id ->
                    gridsManager.getGrid(selectedElement)?.firstOrNull { param ->
                        param.id == id
                    }
                }

                // items holds one entry per selected id, with null where the id is missing from
                // the grid; both coroutines are passed inside lambdas rather than built here.
                gridsManager.queueAction("blockImages", { BlockImagesCoroutine(gridsManager, items, true) }, { EmptyBlockImagesCoroutine() })
                selectedIds.value = emptySet()
                return
            } else {
                // Nothing is unblocked at this point: the action is only stored, and the selection
                // stays as it is.
                registerPendingAction.value = UnblockImagesAction(selectedIds,gridsManager,navController,selectedElement)

                
                // The route uses the same block_method value as the lookup above; the double !!
                // throws if that setting or its value is absent.
                navController.onSelect("security_method/${data.settingsData["block_method"]!!["value"]!!}")
            }
        }
    }
