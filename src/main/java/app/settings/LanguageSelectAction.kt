/*
 * Applies a language choice: the clicked key goes into shared Compose state, is saved through
 * SettingsDataModel, and is then set as the app-wide locale through AppCompatDelegate.
 */
package app.settings

import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.core.os.LocaleListCompat
import app.navigation.SettingsDataModel

internal class LanguageSelectAction(private val languageMap: Map<String, Int>, private val index: Int, private val settingsModel: SettingsDataModel, private val selectedLanguage: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        // The index comes from forEachIndexed over the same map's entries, so for keys pa, hi, en
        // an index of 2 selects "en".
        selectedLanguage.value = languageMap.keys.toList()[index]
        settingsModel.setLanguage(selectedLanguage.value!!)
        // Only these six tags switch the locale; any other key is saved but leaves the app locale
        // unchanged.
        when (selectedLanguage.value) {
            "pa" -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("pa"))
            "hi" -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("hi"))
            "en" -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en"))
            "bn" -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("bn"))
            "ru" -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("ru"))
            "uk" -> AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("uk"))
        }
        Log.d("Settings", "chosenLanguage:${selectedLanguage.value}")
    }
}
