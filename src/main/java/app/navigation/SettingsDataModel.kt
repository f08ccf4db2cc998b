/*
 * Loads the app's settings as a map from setting id to a map of string fields (id, isSectionName,
 * switchable, value, notification_number), read from a JSON string in shared preferences, with
 * built-in defaults as the fallback. On construction it checks a schema version kept in the
 * activity's private preferences, drops the cached JSON when that version is older than 2, and
 * then applies the saved language. setLanguage and setBooleanSetting change a setting's value in
 * memory and then call saveSettings, which writes the whole map back under the same key. The
 * companion lists the allowed option codes, each mapped to a string resource for its label.
 */
package app.navigation

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.example.susgallery.NavigationActivity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import sus.test.myapp.R
import java.util.Locale

// class for managing application's settings data
class SettingsDataModel(val activity: NavigationActivity, val ktSharedPreferences: SharedPreferences) {

    /**
     * Setting id to field map; every field, booleans and counts included, is held as a string,
     * e.g. "value" to "true". The init block replaces it wholesale.
     */
    var settingsData: MutableMap<String, MutableMap<String, String>> = mutableMapOf()

    init {
        // increase settings data model version every time its (data model declared below) is changed
        val preferences = activity.getPreferences(Context.MODE_PRIVATE)
        // A value of -1 means no version has ever been written, as on first launch.
        val previousSettingsDataModelVersion = preferences.getInt("version", -1)
        Log.d("SettingsDataModel", "version:${preferences.getInt("version", -1)}")
        Log.d("SettingsDataModel", "SETTING_DATA_MODEL_VERSION:2")
        // drop settings data if the stored data model version is missing or older
        if (previousSettingsDataModelVersion == -1 || previousSettingsDataModelVersion < 2) {
            // Both edits use apply, so the in-memory preferences change at once while the disk
            // writes finish asynchronously.
            val editor = preferences.edit()
            editor.putInt("version", 2)
            editor.apply()
            settingsData = mutableMapOf()
            val cacheEditor = ktSharedPreferences.edit()
            // Removing the key makes the getString below fall back to defaultSettingsData.
            cacheEditor.remove(activity.getString(R.string.settings_cached_data_id))
            cacheEditor.apply()
            Log.d("SettingsDataModel", "dropping Settings Data...")
        }
        // These defaults are used only when no cached JSON exists. Entries with isSectionName
        // "true" (Appearance, Other) act as section headers, and LANGUAGE defaults to the device
        // locale's language code.
        val defaultSettingsData = mutableMapOf(
            "Appearance" to mutableMapOf("id" to "Appearance", "isSectionName" to "true", "switchable" to "false", "value" to "false", "notification_number" to "0"),
            "Themes" to mutableMapOf("id" to "Themes", "isSectionName" to "false", "switchable" to "false", "value" to "false", "notification_number" to "0"),
            "animate_bottom_icons" to mutableMapOf("id" to "animate_bottom_icons", "isSectionName" to "false", "switchable" to "true", "value" to "true", "notification_number" to "0"),
            "DATE_FORMAT" to mutableMapOf("id" to "DATE_FORMAT", "isSectionName" to "false", "switchable" to "false", "value" to "MONTH_YEAR", "notification_number" to "0"),
            "LANGUAGE" to mutableMapOf("id" to "LANGUAGE", "isSectionName" to "false", "switchable" to "false", "value" to Locale.getDefault().language, "notification_number" to "0"),
            "trash" to mutableMapOf("id" to "trash", "isSectionName" to "false", "switchable" to "true", "value" to "true", "notification_number" to "0"),
            "Auto renew" to mutableMapOf("id" to "Auto renew", "isSectionName" to "false", "switchable" to "true", "value" to "true", "notification_number" to "0"),
            "delete_original_after_edit" to mutableMapOf("id" to "delete_original_after_edit", "isSectionName" to "false", "switchable" to "true", "value" to "false", "notification_number" to "0"),
            "push_notifications" to mutableMapOf("id" to "push_notifications", "isSectionName" to "false", "switchable" to "true", "value" to "true", "notification_number" to "0"),
            "custom_placeholder" to mutableMapOf("id" to "custom_placeholder", "isSectionName" to "false", "switchable" to "false", "value" to "false", "notification_number" to "0"),
            "ask_before_moving_to_trash" to mutableMapOf("id" to "ask_before_moving_to_trash", "isSectionName" to "false", "switchable" to "true", "value" to "true", "notification_number" to "0"),
            "fullscreen_fast_scrolling" to mutableMapOf("id" to "fullscreen_fast_scrolling", "isSectionName" to "false", "switchable" to "true", "value" to "true", "notification_number" to "0"),
            "allow_nested_albums" to mutableMapOf("id" to "allow_nested_albums", "isSectionName" to "false", "switchable" to "true", "value" to "true", "notification_number" to "0"),
            "block_method" to mutableMapOf("id" to "block_method", "isSectionName" to "false", "switchable" to "false", "value" to "false", "notification_number" to "0"),
            "Other" to mutableMapOf("id" to "Other", "isSectionName" to "true", "switchable" to "false", "value" to "false", "notification_number" to "0"),
            "collect_statistics" to mutableMapOf("id" to "collect_statistics", "isSectionName" to "false", "switchable" to "true", "value" to "true", "notification_number" to "0"),
            "Get in touch" to mutableMapOf("id" to "Get in touch", "isSectionName" to "false", "switchable" to "false", "value" to "false", "notification_number" to "0"),
        )
        val json = Json
        val settingsKeyId = activity.getString(R.string.settings_cached_data_id)
        val settingsCachedData = json.encodeToString<MutableMap<String, MutableMap<String, String>>>(defaultSettingsData)
        // Cached JSON, when present, replaces the defaults entirely, with no per-key merge. A key
        // added to the defaults therefore reaches existing installs only after a version bump
        // drops the cache. getString returns the non-null default when the key is missing, so the
        // !! holds in that case.
        settingsData = json.decodeFromString<MutableMap<String, MutableMap<String, String>>>(ktSharedPreferences.getString(settingsKeyId, settingsCachedData)!!)

        // An unsupported code falls back to English. For example, device locale "de" is not among
        // the options, so setLanguage("en") applies English and saves "en". Either branch applies
        // the locale and persists it.
        if (getLanguageOptions().containsKey(settingsData["LANGUAGE"]!!["value"]!!)) {
            setLanguage(settingsData["LANGUAGE"]!!["value"]!!)
        } else {
            setLanguage("en")
        }
        Log.d("Settings", settingsData["DATE_FORMAT"]!!["value"].toString())
    }

    /**
     * Serialises the whole map, not only the changed entries, and overwrites the cached JSON;
     * apply returns before the disk write completes.
     */
    fun saveSettings() {
        val editor = ktSharedPreferences.edit()
        val settingsKeyId = activity.getString(R.string.settings_cached_data_id)
        val json = Json
        val settingsCachedData = json.encodeToString<MutableMap<String, MutableMap<String, String>>>(settingsData)
        editor.putString(settingsKeyId, settingsCachedData)
        editor.apply()
    }

    /**
     * Only keys of getLanguageOptions are accepted; any other code, such as "fr", throws before
     * the locale or settingsData changes.
     */
    fun setLanguage(language: String) {
        if (language in getLanguageOptions().keys) {
            val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(language)
            AppCompatDelegate.setApplicationLocales(appLocale)
            settingsData["LANGUAGE"]!!["value"] = language
            saveSettings()
        } else {
            throw Exception("Unsupported language: $language. Supported formats: ${getLanguageOptions()}")
        }
    }

    /**
     * Stores the value as "true" or "false" and saves at once. settingsParam must be an existing
     * key, or the !! throws NullPointerException. The switchable flag is not checked.
     */
    fun setBooleanSetting(settingsParam: String, value: Boolean) {
        settingsData[settingsParam]!!["value"] = value.toString()
        saveSettings()
    }

    companion object {
        /**
         * Each call builds a fresh LinkedHashMap, so iteration follows the listed order. Keys are
         * language tags and values are string resource ids for their labels.
         */
        fun getLanguageOptions(): LinkedHashMap<String, Int> {
            return linkedMapOf("en" to R.string.english_language_set_language, "uk" to R.string.ukrainian_language_set_language, "ru" to R.string.russian_language_set_language, "hi" to R.string.hindi_language_set_language, "bn" to R.string.bengali_language_set_language, "pa" to R.string.punjabi_language_set_language)
        }

        /**
         * Allowed DATE_FORMAT codes; MONTH_YEAR is also the default value.
         */
        fun getDateFormatOptions(): LinkedHashMap<String, Int> {
            return linkedMapOf("MONTH_YEAR" to R.string.month_year_set_date_format, "YEAR_MONTH" to R.string.year_month_set_date_format, "MONTHNAME_YEAR" to R.string.monthname_year_set_date_format, "YEAR_MONTHNAME" to R.string.year_monthname_set_date_format, "MONTHNAME_SHORTYEAR" to R.string.monthname_shortyear_set_date_format, "SHORTYEAR_MONTHNAME" to R.string.shortyear_monthname_set_date_format)
        }

        /**
         * Security method codes mapped to label resource ids.
         */
        fun getSecurityMethodOptions(): LinkedHashMap<String, Int> {
            return linkedMapOf("pin_code" to R.string.pin_code_set_security_method, "graphic_key" to R.string.graphic_key_set_security_method)
        }
    }
}
