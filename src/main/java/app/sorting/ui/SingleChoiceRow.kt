/*
 * Draws a row of radio options, one per string resource id, for picking one grid's sort order. The
 * chosen id lives in remembered local state seeded from gridConfigs. Clicking an option's row or
 * its button sets that state, stores the matching ascending flag for gridId in gridConfigs, and
 * passes the id to onOptionSelected. The seed is remembered without keys, so a later change to
 * gridConfigs made elsewhere does not move the selection while this row stays composed.
 */
package app.sorting.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.gallery.grids.GridsManager
import app.gallery.grids.SortingParams
import app.navigation.ThemesFactory
import app.theme.PoppinsFont

import sus.test.myapp.R

//Ensure only one choice is selectable
@Composable
fun SingleChoiceRow(
    theme : ThemesFactory,
    modifier: Modifier,
    radioOptions : List<Int>,
    onOptionSelected : (Int) -> Unit,
    gridId :String,
    gridsManager: GridsManager,
){
    // A missing entry gives null, and null == true is false, so a grid with no stored config
    // starts with descending selected, as does one whose ascending is false.
    val selectedOption = remember {
        mutableStateOf(
            if (gridsManager.gridConfigs[gridId]?.ascending == true) R.string.sorting_dialog_ascending
            else R.string.sorting_dialog_descending) }

    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each option becomes a 150 dp cell that counts as selected only when its id equals
        // selectedOption, so at most one shows as chosen. An id that is neither sorting string
        // still stores ascending false when clicked, because only the ascending id yields true.
        radioOptions.forEach { item ->
            Row (
                modifier = Modifier
                    .width(150.dp)
                    .selectable(
                        selected = (item == selectedOption.value),
                        onClick = {
                            selectedOption.value = item
                            val ascending = item == R.string.sorting_dialog_ascending

                            gridsManager.gridConfigs[gridId] = if (gridsManager.gridConfigs.containsKey(gridId))
                                gridsManager.gridConfigs[gridId]!!.copy(ascending = ascending)
                            else
                                SortingParams(ascending = ascending)

                            onOptionSelected(item)
                        }
                    )
                    .padding(vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Repeats the row's click handling so tapping the button itself also stores the
                // order and passes the chosen option id to the caller.
                RadioButton(
                    selected = (item == selectedOption.value),
                    onClick = {
                        selectedOption.value = item
                        val ascending = item == R.string.sorting_dialog_ascending

                        gridsManager.gridConfigs[gridId] = if (gridsManager.gridConfigs.containsKey(gridId))
                            gridsManager.gridConfigs[gridId]!!.copy(ascending = ascending)
                        else
                            SortingParams(ascending = ascending)

                        onOptionSelected(item)
                    },
                    colors = RadioButtonDefaults.colors(selectedColor = theme.cardColor, unselectedColor = theme.primaryColor)
                )
                // The caller's modifier, already applied to the outer row, is applied again to
                // each label, so any padding or size in it affects both.
                Text(
                    text = stringResource(item),
                    modifier = modifier,
                    color = theme.primaryColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = PoppinsFont.poppins,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
