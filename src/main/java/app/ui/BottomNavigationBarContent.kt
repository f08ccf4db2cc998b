/*
 * Holds the arguments for BottomIcon in an object that is itself a composable lambda, so invoking
 * it renders BottomIcon with those stored values.
 */
package app.ui

import androidx.compose.runtime.Composable
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory

class BottomNavigationBarContent(
    val label: String,
    val selected: Boolean,
    val item: SettingsDataModel,
    val theme: ThemesFactory,
    val index: Int,
    val enabled: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BottomIcon(label, selected, item, theme, index, enabled)
    }
}
