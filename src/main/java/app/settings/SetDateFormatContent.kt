/*
 * Shows the date-format picker as a lazy list with one row per map entry, and below it in code
 * order a header with a back button. Both are tagged with layout ids, so the parent must be a
 * ConstraintLayout whose set names those ids. Each row compares its map key with
 * selectedState.value to decide its check mark, and its click action is built from the same map,
 * the row index, the settings model and the selection state.
 */
package app.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.ui.Header
import sus.test.myapp.R

/**
 * One row per date format, the one equal to selectedState.value checked, and the header; placed by
 * the ids "set_date_format_content" and "set_date_format_header".
 */
@Composable
fun SetDateFormatContent(
    stableNavController: GridNavigation,
    theme: ThemesFactory,
    dateFormats: Map<String, Int>,
    selectedState: MutableState<String?>,
    settingsDataModel: SettingsDataModel
) {
    LazyColumn(
        modifier = Modifier.layoutId("set_date_format_content")
            .padding(start = SpacingConstants.defaultSpacing, end = SpacingConstants.defaultSpacing),
    ) {
        // Rows are addressed by position through elementAt on the keys and values views, so row
        // order is the map's iteration order and each lookup walks the map from its start; a null
        // selectedState.value leaves every row unchecked.
        items(count = dateFormats.size) { iteration ->
            SetDateFormatScreens.DateFormatItem(
                dateFormats.values.elementAt(iteration),
                dateFormats.keys.elementAt(iteration) == selectedState.value,
                theme,
                DateFormatSelectAction(dateFormats, iteration, settingsDataModel, selectedState)
            )
        }
    }
    // The header comes after the list in composition, so where their bounds overlap it is drawn on
    // top; "back_button_middle_text" gives it no ready button, and onBack comes from
    // wrapNavController.
    Header(
        text = stringResource(R.string.set_date_format_header_text),
        modifier = Modifier.layoutId("set_date_format_header"),
        theme = theme,
        headerType = "back_button_middle_text",
        onBack = stableNavController.wrapNavController()
    )
}
