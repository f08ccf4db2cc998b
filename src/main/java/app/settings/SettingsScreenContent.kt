/*
 * Builds the main settings list, with one lazily composed row per entry of viewModel.settingsData
 * in the map's key iteration order, followed by a header with a back action. Each row's key picks
 * a string resource, and its isSectionName, switchable and value fields are parsed from strings
 * into the flags SettingsItem draws. Click and toggle handling goes to SettingsItemClick and
 * SettingToggle, built for each row from its position plus the shared navigator, view model,
 * notification options and grid manager. A key with no matching branch throws when its row is
 * composed.
 */
package app.settings

import android.util.Log
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.navigation.NotificationPrefs
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.ui.Header
import sus.test.myapp.R

/**
 * viewModel is both the source of rows and, through the handlers, what they change. options feeds
 * the disabled rule and the click handler, and prefs is only forwarded to SettingsItemClick.
 */
@Composable
fun SettingsScreenContent(
    viewModel: SettingsDataModel,
    navigator: GridNavigation,
    colors: ThemesFactory,
    options: NotificationPrefs,
    prefs: GridsManager
) {
    // The layoutId is the only tie between this list and whatever constraint set places it, so it
    // must match that set's id exactly.
    val modifier = Modifier
        .layoutId("settings_content")
        .padding(
            start = SpacingConstants.defaultSpacing,
            end = SpacingConstants.defaultSpacing
        )

    // LazyColumn composes rows only as they become visible, so a missing field or an unsupported
    // key fails when that row is first composed, not when the screen opens.
    LazyColumn(modifier = modifier) {
        // Row positions run from 0 up to settingsData.size minus one. With five keys, index goes 0
        // to 4, and keys.toList()[4] is the fifth key in iteration order; the key list is rebuilt
        // for every row.
        items(
            count = viewModel.settingsData.size,
            ) { index ->
            val id = viewModel.settingsData.keys.toList()[index]
            // The key was just read from this same map, so the !! fails only if the map changes in
            // between. item maps field names such as isSectionName, switchable and value to
            // strings.
            val item = viewModel.settingsData[id]!!

            // Branches differ only in the string resource they pick, so any change to how a row is
            // built must be repeated in every branch. Keys are matched exactly and
            // case-sensitively, so "date_format" would reach the else branch.
            when(id){
                "trash"->{
                    // Disabling depends on position, not on the key. While options.notificationsEnabled is
                    // true, whichever entry sits at index 1 is greyed out. The same rule repeats
                    // in every branch.
                    val disabled = options.notificationsEnabled && index == 1
                    // The row text comes from this resource id, never from the key itself.
                    val itemText = R.string.trash_setting_text
                    // isSectionName must be present, because the !! throws NullPointerException
                    // when it is missing. Any present value other than "true" in any letter case
                    // gives false.
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    // switchable may be absent; a missing field converts to false.
                    val isSwitchable = item["switchable"].toBoolean()

                    // value converts the same way: "true" or "TRUE" gives true, while "1", "on",
                    // "yes" or a missing field all give false.
                    val isEnabled = item["value"].toBoolean()


                    // New SettingsItemClick and SettingToggle objects are created on every
                    // composition of the row. They receive only the row index, not the key, so the
                    // setting they act on depends on how they map that index back.
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }
                "custom_placeholder"->{
                    // Example: with options.notificationsEnabled true, this row is disabled if the
                    // key is second in iteration order (index 1) and stays enabled if it is first
                    // (index 0).
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.set_custom_placeholder
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }
                "fullscreen_fast_scrolling"->{
                    // disabled is false whenever options.notificationsEnabled is false, whatever
                    // the index, because && stops at the first operand.
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_fullscreen_fast_scrolling
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }

                "animate_bottom_icons"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.is_animate_enhancement_bottom_icon
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }

                "DATE_FORMAT"->{
                    // DATE_FORMAT and LANGUAGE are the only upper-case keys here, and they are
                    // matched exactly as written.
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.date_format_setting_text
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    // value is parsed as a boolean for every key, including this one, so any
                    // stored text other than "true" in some letter case makes isEnabled false.
                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }
                "LANGUAGE"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.language_setting_text
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }
                "allow_nested_albums"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_allow_nested_albums
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }
                "block_method"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_block_method
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    // For this key, SetSecurityMethodContent stores the chosen method key in
                    // value, so isEnabled is true only if that method key is itself "true",
                    // ignoring case.
                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }
                "collect_statistics"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_collect_anonymous_statistics
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )

                }

                "push_notifications"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_push_notifications_setting_text
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    // This row's own value and options.notificationsEnabled are read separately.
                    // The disabled rule on every row looks at options, not at this value.
                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }

                "ask_before_moving_to_trash"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_ask_before_moving_to_trash
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }

                "delete_original_after_edit"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_delete_original_after_edit
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }

                "Appearance"-> {
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_appearance
                    // Whether this row is drawn as a section name depends only on its
                    // isSectionName field. Keys like Appearance, Themes, Other and Get in touch
                    // get no special handling here.
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    // The multi-line SettingsItemClick call passes the same five arguments in the
                    // same order as every other branch.
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(
                            index,
                            navigator,
                            options,
                            prefs,
                            viewModel
                        ),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }

                "Themes"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_themes
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()
                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }


                "Other"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_other
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()
                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }

                "Get in touch"->{
                    // Keys that contain spaces, such as this one and Auto renew, must match
                    // including the space.
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.settings_get_in_touch
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }

                "Auto renew"->{
                    val disabled = options.notificationsEnabled && index == 1
                    val itemText = R.string.auto_renew_setting_text
                    val isSetting = item["isSectionName"]!!.toBoolean()
                    val isSwitchable = item["switchable"].toBoolean()

                    val isEnabled = item["value"].toBoolean()
                    SettingsItem(
                        text = itemText,
                        isSetting = isSetting,
                        switchable = isSwitchable,
                        isEnabled = isEnabled,
                        isDisabled = disabled,
                        colorScheme = colors,
                        onClick = SettingsItemClick(index, navigator, options, prefs, viewModel),
                        onToggle = SettingToggle(index, viewModel)
                    )
                }
                else -> {
                    // This branch is reached for any key without its own branch, including a case
                    // variant of a listed key, and the exception is thrown while that row is being
                    // composed.
                    throw Exception ("Unsupported setting ID")
                }
            }
        }
    }
    // This runs on every composition of this function and logs the whole settings map, whichever
    // rows are visible.
    Log.d("Settings","${viewModel.settingsData}")
    // The header is emitted after the list with layoutId "header". Its back action comes from
    // wrapNavController(navigator), the same wiring SetSecurityMethodContent uses.
    Header(
        text = stringResource(R.string.settings_screen_header_text),
        modifier = Modifier.layoutId("header"),
        theme = colors,
        headerType = "back_button_middle_text",
        onBack = wrapNavController(navigator),
    )
}
