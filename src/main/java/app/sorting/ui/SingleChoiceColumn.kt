/*
 * Draws a radio list of sort options for one grid. Each Int in radioOptions is both a string
 * resource ID used for the label and the value stored as valueToSortBy. A row counts as selected
 * when gridsManager.gridConfigs[gridId] holds that value, so a grid with no entry shows nothing
 * selected. Clicking a row or its button writes the value through a selector object, then calls
 * onOptionSelected.
 */
package app.sorting.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import app.theme.PoppinsFont

@Composable
fun SingleChoiceColumn(
    theme: ThemesFactory,
    modifier: Modifier,
    radioOptions: List<Int>,
    onOptionSelected: (Int) -> Unit,
    gridsManager: GridsManager,
    gridId: String
) {
    // The caller's modifier is chained after fillMaxWidth here and applied again to every label
    // Text. Each row is shifted 40dp right by absoluteOffset, which does not mirror in
    // right-to-left layouts.
    Column(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalArrangement = Arrangement.Top
    ) {
        // Add a single selectable button at a time
        radioOptions.forEach { text ->
            Row(
                Modifier
                    .selectable(
                        selected = gridsManager.gridConfigs[gridId]?.valueToSortBy == text,
                        onClick = { DefaultGridOptionSelector(gridsManager, gridId, text, onOptionSelected)() }
                    )
                    .padding(vertical = 5.dp)
                    .fillMaxWidth()
                    .absoluteOffset(x = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button repeats the row's selected test and click write, so tapping either
                // one updates the same map entry. Selected buttons use theme.cardColor and
                // unselected ones use theme.primaryColor.
                RadioButton(
                    selected = gridsManager.gridConfigs[gridId]?.valueToSortBy == text,
                    onClick = { GridOptionRadioSelector(gridsManager, gridId, text, onOptionSelected)() },
                    Modifier,
                    colors = RadioButtonDefaults.colors(selectedColor = theme.cardColor, unselectedColor = theme.primaryColor)
                )
                Text(
                    modifier = modifier,
                    text = stringResource(text),
                    color = theme.primaryColor,
                    fontSize = 15.sp,
                    fontFamily = PoppinsFont.poppins,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
