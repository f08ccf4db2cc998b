/*
 * Shows the sorting options in a fixed-size themed AlertDialog while isShown is true, laying out
 * its content with SortingConstraintSet. The content comes from SortingDialogContent, which
 * receives the options, callbacks, grid data, a 0 argument and isShown. The function it returns is
 * invoked at once. The three callback parameters default to the shared no-op objects.
 */
package app.sorting.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory


@Composable
fun SortingDialog(
    theme : ThemesFactory,
    isShown : MutableState<Boolean>,
    options : List<Int>,
    onGroupByOn : () -> Unit = NoOpAction,
    onGroupByOff : () -> Unit = NoOpConfirmAction,
    onOptionSelected : (Int) -> Unit = NoOpIndexAction,
    gridId : String,
    gridsManager : GridsManager,
){
    // Nothing is composed while isShown is false, and writing true to it brings the dialog in on
    // recomposition.
    if (isShown.value) {
        // A dismiss request, such as tapping outside or pressing back, clears isShown, so the
        // check above then removes the dialog.
        AlertDialog(onDismissRequest = { isShown.value = false }, shape = RoundedCornerShape(10), buttons = {
            ConstraintLayout(
                constraintSet = ConstraintSet(SortingConstraintSet),
                modifier = Modifier
                    .background(brush = theme.themeColors, shape = RoundedCornerShape(10))
                    .height(450.dp)
                    .width(350.dp)
                    .padding(15.dp)
            ) {
                // Every choice is applied when it is clicked; Done only hides the dialog.
                SortingDialogContent(theme, options, onOptionSelected, gridsManager, gridId, 0, onGroupByOn, onGroupByOff, isShown)()
            }
        })
    }
}
