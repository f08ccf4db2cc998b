/*
 * Composable body of the sorting dialog. It emits a title, a column of sort options, an
 * ascending/descending row, a group-by switch and a done button, each tagged with a layoutId that
 * matches a reference in SortingConstraintSet. The radio groups and the switch all read from the
 * GridsManager entry chosen by sortKey. Option and toggle events go to the callbacks passed in.
 * The done button hands confirmShown to DismissDialogAction.
 */
package app.sorting.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import app.settings.SettingsItem
import app.theme.PoppinsFont
import sus.test.myapp.R

class SortingDialogContent(
    private val theme: ThemesFactory,
    private val options: List<Int>,
    private val onOptionSelected: (Int) -> Unit,
    private val sortState: GridsManager,
    private val sortKey: String,
    private val selectedIndex: Int,
    private val onGroupByOn: () -> Unit,
    private val onGroupByOff: () -> Unit,
    private val confirmShown: MutableState<Boolean>
) : @Composable () -> Unit {
    /**
     * Emission order does not decide screen position; each child is placed by the constraint whose
     * reference matches its layoutId string.
     */
    @Composable
    override fun invoke() {
        // Title
        Text(
            text = stringResource(id = R.string.sorting_dialog_title),
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("sorting_text"),
            color = theme.primaryColor,
            fontSize = 18.sp,
            fontFamily = PoppinsFont.poppins,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        // Sort options
        SingleChoiceColumn(
            modifier = Modifier.layoutId("radio_buttons"),
            theme = theme,
            gridsManager = sortState,
            gridId = sortKey,
            radioOptions = options,
            onOptionSelected = onOptionSelected
        )
        // Ascending/Descending
        val ascendingOptions = listOf(
            R.string.sorting_dialog_ascending,
            R.string.sorting_dialog_descending
        )
        // The order row reuses onOptionSelected, wrapped with the grid manager and key.
        // Remembering it keyed on those three inputs keeps one handler across recompositions and
        // rebuilds it only when one of them changes.
        val orderHandler = remember(sortState, sortKey, onOptionSelected) {
            OrderSelectionHandler(sortState, sortKey, onOptionSelected)
        }
        SingleChoiceRow(
            modifier = Modifier.layoutId("ascending_radio_buttons"),
            theme = theme,
            gridsManager = sortState,
            gridId = sortKey,
            radioOptions = ascendingOptions,
            onOptionSelected = orderHandler
        )
        // Group by (off when no settings exist for this key)
        val groupBy = sortState.gridConfigs[sortKey]?.groupBy ?: false
        // The switch state falls back to false when gridConfigs has no entry for sortKey. Clicks
        // go to NoOpVoidAction, and toggles go to a remembered BooleanChoiceHandler built from the
        // on and off callbacks.
        SettingsItem(
            modifier = Modifier.layoutId("group_by_switch"),
            text = R.string.group_by_switch_text,
            switchable = true,
            isEnabled = groupBy,
            colorScheme = theme,
            onClick = NoOpVoidAction,
            onToggle = remember(onGroupByOn, onGroupByOff) {
                BooleanChoiceHandler(onGroupByOn, onGroupByOff)
            }
        )
        // Confirm
        TextButton(
            onClick = remember(confirmShown) {
                // Keyed on confirmShown, so the same action instance is reused while the state
                // object stays the same.
                DismissDialogAction(
                    confirmShown
                )
            },
            modifier = Modifier.layoutId("confirm_button"),
            content = {
                Text(
                    text = stringResource(id = R.string.sorting_dialog_done),
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.primaryColor,
                    fontSize = 16.sp,
                    fontFamily = PoppinsFont.poppins,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        )
    }
}
