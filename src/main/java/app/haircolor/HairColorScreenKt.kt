/*
 * Lays out the hair color screen in a ConstraintLayout: a header with back navigation, the neural
 * manager's ready bitmap as a square image at 80% width, and a row of purchasable color options
 * below. Each option pairs a drawable with a price read from the purchase database. Predefined
 * colors carry a cropper action, and the custom entry navigates to its own route. The layout ids
 * used here must match the references created in constraintSetToDraw, or the constraints will not
 * apply. The neural run interface is composed last, with a redirect path seeded from the image id.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.smartlook.android.core.api.Smartlook
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.gallery.grids.GridsManager
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.neural.HairColorModels
import app.neural.NeuralProcessManager
import app.neural.NeuralRunOrFailInterface
import app.neural.ProcessingState
import app.ui.FilterItem
import app.ui.FilterList
import app.ui.Header
import sus.test.myapp.R

/**
 * A composable function that draws the hair color screen.
 *
 * @param imageId The ID of the image to be processed.
 * @param theme The theme object.
 * @param stableNavController The navigation controller.
 * @param neuralManager The neural process manager.
 * @param gridsManager The grids manager.
 */
@Composable
fun HairColorScreen(
    imageId: String,
    theme: ThemesFactory,
    stableNavController: GridNavigation,
    neuralManager: NeuralProcessManager,
    gridsManager: GridsManager,
    purchasesDataBaseHelper: PurchaseDatabase,
    billingListDispatcher: BillingListDispatcher,
    smartlook: Smartlook
) {

    // Rebuilt on every recomposition, since the call is not wrapped in remember.
    val constraintSet = constraintSetToDraw()

    ConstraintLayout(constraintSet) {

        // Add header
        val headerText = stringResource(R.string.select_hair_color_text)

        Header(
            text = headerText,
            modifier = Modifier.fillMaxWidth().layoutId("header"),
            theme = theme,
            headerType = "back_button_middle_text",
            onBack = wrapNavController(stableNavController)
        )

        val bitmapToDisplay = neuralManager.getBitmap(ProcessingState.Ready)
        // When no ready bitmap exists, a blank 1×1 ARGB_8888 bitmap keeps Image supplied so layout
        // still proceeds.
        val asImageBitmap = bitmapToDisplay?.asImageBitmap() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).asImageBitmap()

        val imageModifier = Modifier.layoutId("image")
            .fillMaxWidth(0.8f)
            .aspectRatio(1f)

        Image(
            bitmap = asImageBitmap,
            modifier = imageModifier,
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        val bottomButtonsModifier = Modifier.layoutId("bottomButtons").fillMaxWidth()

        // Throws if the price lookup yields null, and the cast throws if the value is not a
        // String.
        val customColorPrice = purchasesDataBaseHelper.getOneTimePurchase("custom_change_hair_color")["price"]!! as String

        // Keyed on both inputs, so the same click object is reused across recompositions until
        // either one changes.
        val onCustomColorClick = remember(stableNavController, imageId) {
            CustomColorClick(stableNavController, imageId)
        }

        val customColorItems = listOf(
            FilterItem("Custom\nColor", R.drawable.change_hair_color_custom_color, customColorPrice, onCustomColorClick)
        )

        // One entry per predefined hair color, followed by the custom color entry
        val hairColorItems = HairColorModels.DRAWABLE_BY_COLOR.keys.map { hairColor ->
            FilterItem(
                "",
                HairColorModels.DRAWABLE_BY_COLOR[hairColor]!!,
                purchasesDataBaseHelper.getOneTimePurchase("change_hair_color")["price"]!! as String,
                ShowCropperAction(neuralManager, hairColor)
            )
        }

        // Predefined colors come first in the map's key iteration order, and the custom entry
        // comes last.
        val filterList = hairColorItems + customColorItems

        FilterList(theme, bottomButtonsModifier, filterList, purchasesDataBaseHelper, itemSize = 100)

        // Seeded once from imageId; remember has no key here, so a later imageId does not reset
        // it.
        val redirectPath = remember { mutableStateOf(imageId) }

        NeuralRunOrFailInterface(theme, neuralManager, stableNavController, billingListDispatcher, purchasesDataBaseHelper, smartlook, redirectPath)
    }
}
