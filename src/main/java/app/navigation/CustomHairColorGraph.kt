/*
 * Registers the custom hair colour selection screen in a navigation graph, with an imageId path
 * argument, and renders SelectHairColorContent built from the held dependencies.
 */
package app.navigation

import billing.BillingListDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import com.smartlook.android.core.api.Smartlook

class CustomHairColorGraph(val colorViewModel: ThemesFactory, val userSessionRef: NeuralProcessManager, val purchaseManagerRef: GridNavigation, val navControllerRef: BillingListDispatcher, val settingsModelRef: PurchaseDatabase, val smartlookRef: Smartlook): Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        // Route template, where the interpolation only inserts the literal name; navigating to
        // "select_custom_hair_color/42" binds imageId to "42".
        val destination = "select_custom_hair_color/{${"imageId"}}"
        val argument = navArgument("imageId", StringArgumentBuilderB)
        val arguments = listOf(argument)
        // The destination's back stack entry (it) is handed to the newly built
        // SelectHairColorContent.
        builder.composable(destination, arguments) { SelectHairColorContent(colorViewModel, userSessionRef, purchaseManagerRef, navControllerRef, settingsModelRef, smartlookRef)(it) }
    }
}
