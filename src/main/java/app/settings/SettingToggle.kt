/*
 * Saves a switch's new boolean state to a preference key chosen by a numeric setting id. One
 * instance is built per settings item and invoked with the new state.
 */
package app.settings

import app.navigation.SettingsDataModel

class SettingToggle(private val settingId: Int, private val preferences: SettingsDataModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Ids without a branch, such as 1, 3 or 4, fall through and nothing is saved. For example,
        // id 5 invoked with true stores true under the "trash" key.
        when (settingId) {
            2 -> preferences.setBooleanSetting("animate_bottom_icons", p1)
            15 -> preferences.setBooleanSetting("collect_statistics", p1)
            5 -> preferences.setBooleanSetting("trash", p1)
            6 -> preferences.setBooleanSetting("Auto renew", p1)
            7 -> preferences.setBooleanSetting("delete_original_after_edit", p1)
            8 -> preferences.setBooleanSetting("push_notifications", p1)
            10 -> preferences.setBooleanSetting("ask_before_moving_to_trash", p1)
            11 -> preferences.setBooleanSetting("fullscreen_fast_scrolling", p1)
            12 -> preferences.setBooleanSetting("allow_nested_albums", p1)
        }
    }
}
