/*
 * A click action that starts a background scroll-select job for the selected purchase and
 * immediately navigates to a photo-select copy route. The launch on Dispatchers.IO doesn't block,
 * so navigation happens without waiting for scrollSelectCoroutine. For three purchase types the
 * route ends with a space and a localized selection tip; all other purchases add nothing.
 */
package app.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.PurchaseDatabase
import app.neural.NeuralProcessManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sus.test.myapp.R

class PhotoSelectCopyAction(
    private val gridsContainer: GridsManager,
    private val navController: GridNavigation,
    private val purchaseDataBase: PurchaseDatabase,
    private val context: Context,
    private val selectedAlbum: MutableState<String>,
    private val neuralManager: NeuralProcessManager,
    private val selectedPurchase: MutableState<String>
): () -> Unit {

    override fun invoke() {
        gridsContainer.scope.launch(
            Dispatchers.IO,
        ) {
            scrollSelectCoroutine(gridsContainer, selectedAlbum, neuralManager, listOf(selectedPurchase.value), 0)
        }
        // For example, grid id G with the color correction purchase gives "photoSelect/Gcopy/ "
        // followed by the tip; no slash separates the id from "copy".
        navController.onSelect(
            "photoSelect/" + gridsContainer.defaultGridId + "copy/" + when (PurchaseDatabase.getPurchaseNameResId(
                selectedPurchase.value
            )) {
                R.string.color_correction_enhancement_purchase_name -> " " + context.getString(
                    R.string.color_correction_select_tip
                )

                R.string.exposure_correction_enhancement_purchase_name -> " " + context.getString(
                    R.string.exposure_correction_select_tip
                )

                R.string.change_hair_color_purchase_name -> " " + context.getString(
                    R.string.change_hair_color_select_tip
                )

                else -> ""
            })
    }
}
