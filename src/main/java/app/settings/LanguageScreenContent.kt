/*
 * Renders the language picker as a LazyColumn with one row per map entry, plus a back-button
 * header; both carry a layoutId so an enclosing layout can place them by id. Each row shows the
 * entry's Int value and is marked selected when its key equals selectedLanguage. A tap is handled
 * by a LanguageSelectAction, which receives the map, the row index, the settings model and the
 * shared selection state.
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
import app.settings.SpacingConstants.defaultSpacing
import sus.test.myapp.R

class LanguageScreenContent(
    private val navController: GridNavigation,
    private val theme: ThemesFactory,
    private val languages: Map<String, Int>,
    private val selectedLanguage: MutableState<String?>,
    private val languageSettings: SettingsDataModel
    ) {
    @Composable
    operator fun invoke() {

        LazyColumn(
            modifier = Modifier.layoutId("set_language_content")
                .padding(start = defaultSpacing, end = defaultSpacing),
        ) {
            // Rows follow the map's iteration order, and key and value at the same index belong to
            // the same entry. elementAt walks the keys and values collections, so each row costs
            // time linear in its index.
            items(count = languages.size) { iteration ->
                languageItem(
                    languages.values.elementAt(iteration),
                    languages.keys.elementAt(iteration) == selectedLanguage.value,
                    theme,
                    LanguageSelectAction(languages, iteration, languageSettings, selectedLanguage)
                )
            }
        }

        // The header is emitted after the list; its back action comes from wrapNavController on
        // the injected navigation.
        Header(
            text = stringResource(R.string.set_language_header_text),
            modifier = Modifier.layoutId("set_language_header"),
            theme = theme,
            headerType = "back_button_middle_text",
            onBack = navController.wrapNavController()
        )
    }
}
