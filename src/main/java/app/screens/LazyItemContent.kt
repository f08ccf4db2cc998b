/*
 * Renders one row of the enhancement list. For position i it builds a click modifier whose action
 * is an ItemClickAction bound to that row. It then draws an EnhancementButton for the row's item,
 * passing that modifier.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager

internal class LazyItemContent(
    private val lazyList: List<String>,
    private val purchaseHelper: PurchaseDatabase,
    private val theme: ThemesFactory,
    private val viewModel: GridsManager,
    private val navMan: GridNavigation,
    private val context: Context,
    private val selectedOption: MutableState<String>,
    private val neuralProcessManager: NeuralProcessManager
) {
    @Composable
    operator fun invoke(item: LazyItemScope, i: Int) {
        // Remembered so that the same interaction source survives recomposition of this row.
        val interactionSource = remember { MutableInteractionSource() }

        // A new ItemClickAction is built on each composition, capturing the current list and the
        // index i.
        val enhancementRowModifier = Modifier.clickable(
            // Clickable without a visual indication
            interactionSource = interactionSource,
            indication = null,
            onClick = ItemClickAction(
                purchaseHelper = purchaseHelper,
                items = lazyList,
                index = i, viewModel = viewModel,
                navMan = navMan, context = context,
                selectedOption = selectedOption, neuralProcessManager = neuralProcessManager
            )
        )

        // The AI-purchase flag is passed along; ItemClickAction ignores clicks on those rows.
        EnhancementButton(
            theme,
            purchaseHelper,
            lazyList[i],
            PurchaseDatabase.isAiFeaturePurchase(lazyList[i]),
            enhancementRowModifier
        )
    }
}
