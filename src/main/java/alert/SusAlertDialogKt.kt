/*
 * Shows one of two fixed-size modal dialogs on Material AlertDialog, and only while showDialog is
 * true. Both put a ConstraintLayout in the buttons slot, pick its constraint set from showInput,
 * and pass the texts, callbacks, input state and flags to a content composable. The larger dialog
 * ignores dismiss requests, while the smaller one forwards them to the caller.
 */
package alert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.navigation.ThemesFactory

/**
 * This is the larger 450 by 370 dp dialog. Its onDismissRequest is an empty lambda, so a back
 * press or an outside tap leaves it open. It goes away only when the caller sets showDialog to
 * false.
 */
@Composable
fun BigSusAlertDialog(
    theme: ThemesFactory,
    modifier: Modifier = Modifier,
    showDialog: Boolean = false,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    mainText: String,
    helpText: String? = null,
    isLoading: Boolean = false,
    isInline: Boolean = false,
    confirmText: String,
    declineText: String,
    showInput: Boolean = false,
    inputState: MutableState<String> = remember { mutableStateOf("") },
    inputPlaceholder: String = "",
    isDangerous: Boolean = false,
    confirmEnabled: Boolean = false
) {
    // remember keeps only the first isLoading value at this call site. Later changes to isLoading
    // do not reset this state, which goes to the content together with confirmEnabled.
    val confirmEnabledState = remember { mutableStateOf(isLoading) }

    if (showDialog) {
        // RoundedCornerShape with an Int is a percent of the smaller side, so the corners here are
        // 37 dp (10% of 370). The layout background repeats the same shape so its fill matches the
        // dialog outline.
        val shape = RoundedCornerShape(10)
        AlertDialog(
            onDismissRequest = {},
            buttons = {
                val constraints = ConstraintSet(AlertDialogConstraintSet(showInput))
                ConstraintLayout(
                    constraintSet = constraints,
                    modifier = modifier.background(theme.themeColors, RoundedCornerShape(10)).height(370.dp).width(450.dp)
                ) {

                    BigSusAlertDialogContent(
                        theme, mainText, 0, helpText, onCancel, confirmEnabled, confirmEnabledState,
                        onConfirm, 0, showInput, inputState, inputPlaceholder, declineText,
                        isLoading, isInline, isDangerous, confirmText
                    )
                }
            },
            shape = shape
        )
    }
}

/**
 * This is the smaller 300 by 150 dp dialog. Dismiss requests reach onDismissRequest, which does
 * nothing by default.
 */
@Composable
fun SusAlertDialog(
    theme: ThemesFactory,
    modifier: Modifier = Modifier,
    showDialog: Boolean = false,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    mainText: String,
    helpText: String? = null,
    isLoading: Boolean = false,
    isInline: Boolean = false,
    confirmText: String,
    declineText: String,
    showInput: Boolean = false,
    inputState: MutableState<String> = remember { mutableStateOf("") },
    inputPlaceholder: String = "",
    onDismissRequest: () -> Unit = {},
    isDangerous: Boolean = false,
    confirmEnabled: Boolean = false
) {
    val confirmEnabledState = remember { mutableStateOf(isLoading) }

    if (showDialog) {
        // On the 150 dp side, 10% gives 15 dp corners.
        val shape = RoundedCornerShape(10)
        AlertDialog(
            onDismissRequest = onDismissRequest,
            buttons = {
                val constraints = ConstraintSet(DialogConstraintSet(showInput))
                ConstraintLayout(
                    constraintSet = constraints,
                    modifier = modifier.background(theme.themeColors, RoundedCornerShape(10)).height(150.dp).width(300.dp)
                ) {

                    // AlertDialogContent returns something callable, and the trailing () runs it
                    // inside this ConstraintLayout scope.
                    AlertDialogContent(
                        theme, mainText, 0, helpText, onCancel, confirmEnabled, confirmEnabledState,
                        onConfirm, 0, showInput, inputState, inputPlaceholder, declineText,
                        isLoading, isInline, isDangerous, confirmText
                    )()
                }
            },
            shape = shape
        )
    }
}
