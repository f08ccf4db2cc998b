/*
 * Click handler that turns a list position into a date-format key, stores it in the shared
 * selected state, checks it against the supported options, writes it into the DATE_FORMAT setting
 * and saves.
 */
package app.settings

import android.util.Log
import androidx.compose.runtime.MutableState
import app.navigation.SettingsDataModel

class DateFormatSelectAction(val formats:Map<String, Int>, val index:Int, val settingsDataModel:SettingsDataModel, val selectedFormat:MutableState<String?>):()->Unit
{
    override fun invoke()
    {
        // Positions follow the key order of formats, so index must be below formats.size.
        val entry = formats.keys.toList().get(index)
        selectedFormat.value = entry

        val chosenDateFormat:String = selectedFormat.value!!
        // An unsupported key throws before the setting is written, but after the selected state
        // has already changed.
        if (!SettingsDataModel.getDateFormatOptions().keys.contains(chosenDateFormat))
        {
            throw Exception("Unsupported Date Format: " + chosenDateFormat + ". Supported formats: " + SettingsDataModel.getDateFormatOptions())
        }

        val dateFormat = settingsDataModel.settingsData["DATE_FORMAT"]!!
        dateFormat.put("value", chosenDateFormat)
        settingsDataModel.saveSettings()

        Log.d("Settings", "chosenDateFormat:" + selectedFormat.value)
    }
}
