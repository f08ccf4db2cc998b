/*
 * Shows a fixed-size alert dialog while isShown is true. The dialog's whole body is a
 * ConstraintLayout filled by NewPhotoDialogContent and positioned by ConstraintSetLayout. A
 * dismiss request clears the flag. The content receives the same flag, theme and navigation.
 */
package app.gallery.ui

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
import app.grid.GridNavigation
import app.navigation.ThemesFactory

@Composable
fun NewPhotoDialog(
    stableNavController: GridNavigation,
    theme: ThemesFactory,
    isShown: MutableState<Boolean>,
) {
    if (isShown.value) {
        // All content goes in the buttons slot, with no title or text. The layout is themed,
        // rounded to match the dialog shape, and sized 350 by 450 dp with 15 dp padding.
        AlertDialog(
            onDismissRequest = { isShown.value = false },
            buttons = {
                ConstraintLayout(
                    modifier = Modifier
                        .background(theme.themeColors, RoundedCornerShape(10))
                        .height(450.dp)
                        .width(350.dp)
                        .padding(15.dp),
                    constraintSet = ConstraintSet(ConstraintSetLayout),
                ) {
                    NewPhotoDialogContent(isShown, theme, stableNavController)
                }
            },
            shape = RoundedCornerShape(10),
        )
    }
}
