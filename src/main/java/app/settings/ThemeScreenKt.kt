/*
 * Builds the theme selection screen: a back-button header over a list of nine theme purchase maps,
 * with a confirmation dialog for the picked theme. ThemeListBuilder receives the maps plus two
 * shared states: selections, the picked purchase's map, and selectionsPopup, which decides whether
 * the dialog is shown. The dialog's text and confirm button depend on whether the pick is already
 * bought and on the point balance minus its price. Confirming an owned theme applies it at once.
 * Otherwise showLoading is raised and PurchaseDatabase.handleExpiringPurchase gets a
 * PurchaseAction holding the same states.
 */
package app.settings

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.ui.Header
import app.settings.SpacingConstants.defaultSpacing
import alert.SusAlertDialog
import sus.test.myapp.R

@Composable
fun SetThemeScreen(
    stableNavController: GridNavigation,
    purchaseDataBase: PurchaseDatabase,
    theme: ThemesFactory
) {
    // Seeded once with light_theme's map; remember keeps whatever the list later stores here
    // across recompositions.
    val selections = remember { mutableStateOf<Map<String, String>>(purchaseDataBase.getExpiringPurchase("light_theme")) }

    // Re-read from the database on every recomposition. The list builder receives the maps in this
    // fixed order.
    val expiringImagePurchases = arrayListOf(
        purchaseDataBase.getExpiringPurchase("light_theme"),
        purchaseDataBase.getExpiringPurchase("dark_theme"),
        purchaseDataBase.getExpiringPurchase("aubergine_theme"),
        purchaseDataBase.getExpiringPurchase("ocean_theme"),
        purchaseDataBase.getExpiringPurchase("super_dark_theme"),
        purchaseDataBase.getExpiringPurchase("sunset_theme"),
        purchaseDataBase.getExpiringPurchase("caramel_theme"),
        purchaseDataBase.getExpiringPurchase("sus_theme"),
        purchaseDataBase.getExpiringPurchase("forest_theme")
    )

    // Logs all nine maps under the SQLite tag on each recomposition.
    Log.d("SQLite", expiringImagePurchases.toString())


    // Called on every recomposition with the subscription flag. The maps above were already read
    // before this call.
    purchaseDataBase.refreshExpiringPurchases(theme.isSubscribed)

    val selectionsPopup = remember { mutableStateOf(false) }

    Scaffold(
        backgroundColor = Color.Transparent
    ) {

        Column(
            verticalArrangement = Arrangement.Top
        ) {

            Header(
                text = stringResource(R.string.set_theme_header_text),
                theme = theme,
                headerType = "back_button_middle_text",
                onBack = stableNavController.wrapNavController()
            )

            LazyColumn(
                modifier = Modifier
                    .padding(start = defaultSpacing, end = defaultSpacing),
                content = ThemeListBuilder(
                    expiringImagePurchases,
                    theme,
                    selectionsPopup,
                    selections
                )
            )
        }
        // Created inside the Scaffold content, so both dialog callbacks below share this one
        // remembered flag.
        val showLoading = remember { mutableStateOf(false) }
        // The dialog subtree, including the message and credit math, is composed only while the
        // popup flag is true.
        if (selectionsPopup.value) {

            var message: String
            // Point balance minus the picked price; for example, a balance of 120 and a price of
            // "100" give 20. price must be present and numeric, or !! or toInt throws.
            val creditsNeededAfterPurchase = purchaseDataBase.getSusPointsAmount().toInt() -
                    selections.value["price"]!!.toInt()
            // Confirm is enabled when the balance covers the price (difference 0 or more) or when
            // the theme is already bought. For example, -30 with isBought "1" still enables it.
            val enoughCredits =
                creditsNeededAfterPurchase >= 0 ||
                        selections.value["isBought"] == "1"

            // Any isBought value other than "1", a missing key included, yields the purchase
            // prompt with name and price; "1" yields a plain switch question.
            if (selections.value["isBought"] != "1") {
                message = stringResource(R.string.set_theme_screen_alert_text_1) +
                        " " + stringResource(PurchaseDatabase.getPurchaseNameResId(selections.value["purchase_id"]!!)) + " " +
                        stringResource(R.string.set_theme_screen_alert_text_2) + " " +
                        selections.value["price"] + " " +
                        stringResource(R.string.set_theme_screen_alert_text_3)

            } else {
                message = stringResource(R.string.are_you_sure_you_want_to_change_theme) + " " +
                        stringResource(PurchaseDatabase.getPurchaseNameResId(selections.value["purchase_id"]!!)) + " " + "?"

            }

            SusAlertDialog(
                showDialog = selectionsPopup.value,
                mainText = message,
                theme = theme,
                confirmText = stringResource(R.string.set_theme_screen_alert_confirm_button_text),
                declineText = stringResource(R.string.set_theme_screen_alert_cancel_button_text),
                isLoading = showLoading.value,
                confirmEnabled = enoughCredits,
                onCancel = remember(selectionsPopup, showLoading) {
                    {
                        // Cancelling hides the dialog and clears the loading flag. The lambda is
                        // remembered with both states as keys, so it keeps its identity across
                        // recompositions.
                        selectionsPopup.value = false
                        showLoading.value = false
                    }
                },

                onConfirm = {

                    if (purchaseDataBase.getExpiringPurchase(selections.value["purchase_id"]!!)["isBought"] == "1") {

                        // Ownership is read fresh from the database rather than from the
                        // selections map. When the theme is owned, the dialog closes and its
                        // purchase id is applied as the theme.
                        selectionsPopup.value = false
                        theme.setTheme(selections.value["purchase_id"] as String)

                    }
                    else {
                        // This branch does not close the dialog itself. handleExpiringPurchase
                        // receives a PurchaseAction holding theme, showLoading, selectionsPopup
                        // and selections.
                        showLoading.value = true
                        PurchaseDatabase.handleExpiringPurchase(
                            purchaseDataBase,
                            selections.value["purchase_id"]!!,
                            PurchaseAction(theme, showLoading, selectionsPopup, selections)
                        )
                    }
                }
            )
        }

    }

}
