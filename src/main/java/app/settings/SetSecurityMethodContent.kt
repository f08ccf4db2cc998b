/*
 * Shows a padded lazy list of security methods, one row per methods entry, and marks selected the
 * row whose key equals the caller-owned selectedMethod state. A header with a back action follows
 * the list. Tapping a row checks its key against SettingsDataModel's supported options, stores it
 * through the view model and navigates to a route built from it.
 */
package app.settings

import android.util.Log
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.ui.Header
import sus.test.myapp.R

@Composable
fun SetSecurityMethodContent(
    navigator: GridNavigation,
    colors: ThemesFactory,
    methods: Map<String,Int>,
    selectedMethod: MutableState<String?>,
    viewModel: SettingsDataModel
) {
    val modifier = Modifier
        .layoutId("set_security_method_content")
        .padding(
            start = SpacingConstants.defaultSpacing,
            end = SpacingConstants.defaultSpacing
        )

    LazyColumn(modifier = modifier) {
        items(
            count = methods.size,
        ) { index ->
            val methodName = methods.values.toList()[index]
            // Selection compares the key, not the label, because the map values are string
            // resource ids used as text; when selectedMethod.value is null, no row is selected.
            val isSelected = methods.keys.toList()[index] == selectedMethod.value
            // A tap writes the key into selectedMethod before checking it, so an unsupported key
            // throws after the shared state has already changed. A supported key is stored in
            // settingsData["block_method"]["value"], which must exist because of the !!, then
            // saved, logged and used to navigate to "security_method/<key>".
            SecurityMethodItem(
                stringId = methodName,
                selected = isSelected,
                onClick = {
                    val chosenSecurityMethod =  methods.keys.toList()[index]
                    selectedMethod.value = chosenSecurityMethod
                    val value = selectedMethod.value!!
                    if (value in SettingsDataModel.getSecurityMethodOptions().keys) {
                        // Store the chosen method and persist the settings
                        viewModel.settingsData["block_method"]!!["value"] = value
                        viewModel.saveSettings()

                    } else {
                        // Reject an unsupported value
                        throw Exception ("Unsupported Security Method: $value. Supported methods: ${SettingsDataModel.getSecurityMethodOptions()}")
                    }
                    Log.d("Settings","chosenSecurityMethod:${selectedMethod.value}")

                    navigator.onSelect("security_method/${selectedMethod.value}")
                },
                theme = colors
            )
        }
    }
    Header(
        text = stringResource(R.string.set_security_method_header_text),
        modifier = Modifier.layoutId("set_security_method_header"),
        theme = colors,
        headerType = "back_button_middle_text",
        onBack = wrapNavController(navigator),
    )
}
