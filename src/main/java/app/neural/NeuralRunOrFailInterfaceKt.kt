/*
 * Runs a neural process for the selected image and shows the outcome on screen. A LaunchedEffect
 * keyed on the manager's current id starts the process. The result callback sets one of three
 * flags: Ready opens a result dialog, Empty shows a toast, and NeuralProcessFailure opens an error
 * dialog. From the result dialog, a rewarded ad can rerun the process as a continuation.
 * Dismissing or cancelling that dialog clears the process id, which in turn resets the id last
 * started.
 */
package app.neural

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import alert.BigSusAlertDialog
import app.grid.GridNavigation
import app.json.JsonErrors
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import com.example.susgallery.NavigationActivity
import com.smartlook.android.core.api.Smartlook
import com.yodo1.mas.reward.Yodo1MasRewardAd
import sus.test.myapp.R

@Composable
fun NeuralRunOrFailInterface(
    theme: ThemesFactory,
    neuralManager: NeuralProcessManager,
    stableNavController: GridNavigation,
    billingListDispatcher: BillingListDispatcher,
    purchaseDataBase: PurchaseDatabase,
    smartlook: Smartlook,
    imageId: MutableState<String>
){
    val resultFlag = remember { mutableStateOf(false)}
    val emptyFlag = remember { mutableStateOf(false)}
    val connectionError = remember { mutableStateOf(false)}
    // Holds the id of the last started process as a string. It is saveable, so it survives
    // recreation and the process is not restarted when the same id is seen again.
    val lastId: MutableState<String?> = rememberSaveable() { mutableStateOf(neuralManager.getCurrentId()?.toString()) }

    val currentId = neuralManager.getCurrentId()

    // The comparison with lastId lets each id start only once. For example, with lastId "3", a new
    // id 4 starts the process and stores "4". A later run that still sees 4 is skipped.
    LaunchedEffect(currentId){
        println("Dialog processing ${neuralManager.getCurrentId()}, ${lastId.value}, starting")
        // Clearing lastId when the id becomes null means the same id can start again later.
        if(neuralManager.getCurrentId() == null)
            lastId.value = null

        if(neuralManager.getCurrentId() != null && neuralManager.getCurrentId().toString() != lastId.value){
            lastId.value = neuralManager.getCurrentId().toString()
            // Result types other than these three set no flag, so nothing is shown for them.
            neuralManager.startNeuralProcess(imageId.value, { result ->
                if (result is NeuralProcessResult.Ready)
                    resultFlag.value = true
                else if (result is NeuralProcessResult.Empty)
                    emptyFlag.value = true
                else if (result is NeuralProcessResult.NeuralProcessFailure)
                    connectionError.value = true
            })
        }

    }
    Box(modifier = Modifier
        .fillMaxSize()
    ){
        // Starts at 480 and is handed to the inner dialog as heightState, so the outer AlertDialog
        // and the inner dialog share one height.
        val dialogSize = remember { mutableStateOf(480f) }
        if (resultFlag.value){
            val context = LocalContext.current
            val videoPlaying = remember { mutableStateOf(false) }
            AlertDialog(
                modifier = Modifier.height(dialogSize.value.dp).align(Alignment.Center),
                backgroundColor = Color.Transparent,
                onDismissRequest = {
                    if (!videoPlaying.value) {
                        // Setting the id to null reruns the effect above, which clears lastId.
                        neuralManager.setNeuralProcessId(null)
                        // Only an outside dismissal resets the filter. onCancel below does not.
                        neuralManager.gridsManager.setSearchQuery("")
                        resultFlag.value = false
                    }
                },
                buttons = {
                    app.gallery.ui.LowSUSDialog(theme = theme,
                        modifier = Modifier.height(dialogSize.value.dp).width(500.dp).align(Alignment.Center)
                            .zIndex(20000f),
                        durationSeconds = 5,
                        onFinish = {
                            if (neuralManager.getCurrentId() != null && !videoPlaying.value && neuralManager.getCurrentId()?.let {
                                    // The ad path runs only when this lookup on the current id is
                                    // non-null and no video is already playing.
                                    JsonErrors.typeName(
                                        it
                                    )
                                } != null) {
                                // This cast throws if the composable is hosted by any other
                                // activity.
                                val owner = context as NavigationActivity
                                // The listener must be set before the ad is shown. Its retry
                                // reruns with isContinuation = true.
                                Yodo1MasRewardAd.getInstance()
                                    .setAdListener(AdRewardListener(onRewardEarned = {
                                        neuralManager.startNeuralProcess(
                                            imageId.value,
                                            isContinuation = true
                                        )
                                    }, activity = owner, analytics = neuralManager.purchasesDataBaseHelper, analyticEventId =  neuralManager.getCurrentId()?.let {
                                        // The guard above already required this same lookup to be
                                        // non-null before this point.
                                        JsonErrors.typeName(
                                            it
                                        )
                                    }!!, onAdOpened = {
                                        resultFlag.value = false
                                        videoPlaying.value = false
                                    }, resultHandler = stableNavController))
                                // Setting this before the ad is shown blocks dismissal and cancel
                                // while the ad runs. onAdOpened clears it and closes the dialog.
                                videoPlaying.value = true
                                // A preloaded ad is shown at once. Otherwise it is loaded and then
                                // shown.
                                if (Yodo1MasRewardAd.getInstance().isLoaded)
                                    Yodo1MasRewardAd.getInstance().showAd(
                                        context as android.app.Activity,
                                        "rewarded when not enough sus points"
                                    )
                                else
                                    Yodo1MasRewardAd.getInstance().loadAndShowAd(
                                        context as android.app.Activity,
                                        "rewarded when not enough sus points"
                                    )
                            }
                        }, onCancel = {
                            if (!videoPlaying.value) {
                                // Unlike an outside dismissal, this path leaves the search query
                                // as it is.
                                neuralManager.setNeuralProcessId(null)
                                resultFlag.value = false
                            }
                        }, heightState = dialogSize,
                        stableNavController = stableNavController,
                        billingListDispatcher = billingListDispatcher,
                        purchaseDataBase = purchaseDataBase,
                        smartlook = smartlook
                    )
                }
            )

        }
        if (connectionError.value){
            // This is remembered only while the error dialog is composed, so any typed details are
            // lost once the dialog closes.
            val textState = remember { mutableStateOf("") }
            // Both buttons only clear the flag and hide the dialog.
            BigSusAlertDialog(theme = theme, showDialog = true, onCancel = {
                connectionError.value = false
            }, onConfirm = {connectionError.value = false}, mainText = "Could not connect to Google Play",
                helpText = "Please check your internet connection and make sure Google Play is working properly. If you think this is our fault, you can send us a bug report and provide additional details below.",
                confirmText = "Send", declineText = "Cancel", showInput = true, inputState = textState, inputPlaceholder = "Additional details...", isDangerous = true)
        }
        val context = LocalContext.current
        // Keyed on the flag, so each Empty result shows the toast once. Resetting the flag to
        // false relaunches the effect, which then does nothing until the next Empty result.
        LaunchedEffect(emptyFlag.value){
            if (emptyFlag.value){
                Toast.makeText(context, context.getString(R.string.check_internet_connection_message),Toast.LENGTH_LONG).show()
                emptyFlag.value = false
            }
        }
    }

}
