package app.sorting.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import app.theme.PoppinsFont

import sus.test.myapp.R

/**
 * Sorting dialog for one grid: an ascending/descending choice, a list of sort options, a group-by
 * checkbox and a Done button. Draws nothing while isShown is false, and every close path only sets
 * it to false.
 */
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
    if (isShown.value) {
        // Tapping outside or pressing back closes the dialog without undoing choices already
        // applied.
        AlertDialog(onDismissRequest = { isShown.value = false }, shape = RoundedCornerShape(10), buttons = {
            ConstraintLayout(
                constraintSet = SortingConstraintSet,
                modifier = Modifier
                    .background(color = theme.themeColors, shape = RoundedCornerShape(10))
                    .height(450.dp)
                    .width(350.dp)
                    .padding(15.dp)
            ) {
                //DialogTitle
                Text(
                    modifier = Modifier.layoutId(DialogTitle).wrapContentSize(),
                    text = "Sort by",
                    color = theme.primaryColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = PoppinsFont.poppins,
                )

                // Order changes go through OrderSelectionHandler, which stores the order in
                // gridsManager before it calls onOptionSelected.
                SingleChoiceRow(
                    modifier = Modifier.layoutId(OptionList).wrapContentHeight().padding(top = 30.dp),
                    theme = theme,
                    gridsManager = gridsManager,
                    gridId = gridId,
                    radioOptions = listOf(
                        R.string.sorting_dialog_ascending,
                        R.string.sorting_dialog_descending),
                    onOptionSelected = OrderSelectionHandler(gridsManager, gridId, onOptionSelected)
                )

//                        Option buttons
                Column(
                    modifier = Modifier
                        .layoutId(OptionList)
                        .border(1.dp, theme.primaryColor, shape = RoundedCornerShape(8))
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Each option id goes straight to onOptionSelected, so one tap applies the
                    // option and closes the dialog.
                    options.forEach { name->
                        SortOptionButton(
                            modifier = Modifier.padding(10.dp),
                            theme = theme,
                            itemId = name
                        ) {
                            // Callback first, then hide, so the choice is applied before the
                            // dialog leaves composition.
                            onOptionSelected(name)
                            isShown.value = false
                        }
                    }
                }

//                        Checkbox
                Row(
                    modifier = Modifier.layoutId(Checkbox).wrapContentSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Starts checked and survives configuration changes through rememberSaveable.
                    // The initial true never calls onGroupByOn. A change sends true to onGroupByOn
                    // and false to onGroupByOff.
                    var isChecked by rememberSaveable{ mutableStateOf(true) }
                    Checkbox(
                        modifier = Modifier.wrapContentSize(),
                        checked = isChecked,
                        onCheckedChange = BooleanChoiceHandler(onGroupByOn, onGroupByOff),
                        colors = CheckboxDefaults.colors(
                            checkedColor = theme.cardColor,
                            uncheckedColor = theme.primaryColor
                        )
                    )

                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = "Group by",
                        color = theme.primaryColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = PoppinsFont.poppins,
                    )
                }



                // Done only hides the dialog, because every choice was already applied when it was
                // clicked.
                val done = "Done"
                Text(
                    modifier = Modifier
                        .wrapContentSize()
                        .layoutId(Button)
                        .border(1.dp, theme.primaryColor, RoundedCornerShape(10))
                        .background(theme.primaryColor, shape = RoundedCornerShape(10))
                        .wrapContentHeight()
                        .clickable { isShown.value = false }
                        .padding(5.dp),
                    text = done,
                    color = theme.themeColors,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = PoppinsFont.poppins,
                    textAlign = TextAlign.Center
                )
            }
        })
    }
}
