/*
 * Click handler for an enhancement list item. For items that are not AI feature purchases, it
 * clears the search query and starts a background wait for a new query that then picks the neural
 * process. It then navigates to the photo selection route, with an optional tip appended. Clicks
 * on AI feature purchases do nothing.
 */
package app.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.navigation.PurchaseDatabase
import app.neural.NeuralProcessManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sus.test.myapp.R

internal class ItemClickAction(
    private val purchaseHelper: PurchaseDatabase,
    private val items: List<String>,
    private val index: Int,
    private val viewModel: GridsManager,
    private val navMan: GridNavigation,
    private val context: Context,
    private val selectedOption: MutableState<String>,
    private val neuralProcessManager: NeuralProcessManager
) : () -> Unit {
    override fun invoke() {
        if (!PurchaseDatabase.isAiFeaturePurchase(items[index])) {

            // Clearing the query first matters: scrollSelectCoroutine polls until the query is
            // non-empty, so it waits for a fresh value instead of reusing the old one.
            viewModel.setSearchQuery("")

            viewModel.scope.launch(Dispatchers.Default) {
                scrollSelectCoroutine(
                    viewModel,
                    selectedOption,
                    neuralProcessManager,
                    items,
                    index
                )
            }

            // Maps the item's purchase name to its tip text, with a leading space; any other item
            // gives an empty string.
            val feature = when (PurchaseDatabase.getPurchaseNameResId(items[index])) {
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
            }


            viewModel.defaultGridId.let {
                // For example, a defaultGridId of 3 with no tip gives "photoSelect/3copy/".
                val routeString = "photoSelect/$it" + "copy/${feature}"
                navMan.onSelect(routeString)
            }
        }

    }
}
