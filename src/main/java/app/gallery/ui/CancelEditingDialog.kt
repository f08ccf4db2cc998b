/*
 * Shows a confirmation dialog while cancelRequest is true and, by default, unwinds navigation when
 * the user answers. The default onConfirm and onDecline do the same work: each pops the back stack
 * until no route contains "loading_screen", then clears cancelRequest and the search query.
 * onDismiss only clears cancelRequest, so navigation is left as it was.
 */
package app.gallery.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import sus.test.myapp.R
import alert.SusAlertDialog

@Composable
fun CancelEditingDialog(
    stableNavController: GridNavigation,
   cancelRequest: MutableState<Boolean>,
    theme: ThemesFactory,
    gridsManager: GridsManager,
    onConfirm: (Context) -> Unit = {
        while (true) {
            // The back stack is read again on each pass because onBack() changes it. The loop
            // stops once no route contains "loading_screen".
            val routes = stableNavController.backStack()
                .map { entry: NavBackStackEntry -> entry.destination.route }
            // The match is case-sensitive and null routes never match. Example, if onBack removes
            // the top entry: [home, loading_screen, editor] takes two passes, removing editor and
            // then loading_screen, and leaves [home].
            if (routes.none { route -> route != null && route.contains("loading_screen", false) }) {
                break
            }
            stableNavController.onBack()
        }
        cancelRequest.value = false
        gridsManager.setSearchQuery("")
    },
    onDecline: (Context) -> Unit = { context: Context ->
        while (true) {
            val routes = stableNavController.backStack()
                .map { entry: NavBackStackEntry -> entry.destination.route }
            if (routes.none { route -> route != null && route.contains("loading_screen", false) }) {
                break
            }
            stableNavController.onBack()
        }
        cancelRequest.value = false
        gridsManager.setSearchQuery("")
    },
    onDismiss: () -> Unit = { cancelRequest.value = false }
) {

    // The context is read here because the click lambdas are not composable and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    if (cancelRequest.value) {
        val dialogTitleStr = stringResource(id = R.string.remove_result_dialog_text)
        val dialogConfirmStr =
            stringResource(id = R.string.dialog_remove_result_confirm_text)
        val dialogDeclineStr =
            stringResource(id = R.string.dialog_remove_result_decline_text)
        // showDialog is always true at this point, because the surrounding if on cancelRequest
        // decides whether the dialog appears at all.
        SusAlertDialog(
            theme = theme,
            showDialog = true,
            onConfirm = { onConfirm(context) },
            onCancel = { onDecline(context) },
            mainText = dialogTitleStr,
            confirmText = dialogConfirmStr,
            declineText = dialogDeclineStr,
            onDismissRequest = { onDismiss() },
            confirmEnabled = true
        )
    }
}
