/*
 * Emits one lazy-list row per theme map. Each row's purchase_id is mapped to a preset background,
 * and PurchaseIdResolver is passed for name lookup. Clicking a row sets the shared selection flag
 * to true and stores that row's map as the selected one. Both live in MutableState objects the
 * caller can observe.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.navigation.ThemesFactory
import app.theme.ThemePresets

class ThemeListBuilder(
    private val themes: List<Map<String, String>>,
    private val theme: ThemesFactory,
    val selectedState: MutableState<Boolean>,
    val selectedMap: MutableState<Map<String, String>>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyScope: LazyListScope) {

        lazyScope.apply {
            items(themes.size) { index ->
                val themeItem = themes[index]
                // Every map must have a purchase_id that is one of the nine listed ids. A missing
                // key throws a NullPointerException and any other id throws an Exception while
                // that item is composed.
                val backgroundInfo = when (themes[index]["purchase_id"]!!) {
                    "light_theme" -> ThemePresets.light
                    "ocean_theme" -> ThemePresets.ocean
                    "forest_theme" -> ThemePresets.forest
                    "aubergine_theme" -> ThemePresets.aubergine
                    "caramel_theme" -> ThemePresets.caramel
                    "sunset_theme" -> ThemePresets.sunset
                    "dark_theme" -> ThemePresets.dark
                    "super_dark_theme" -> ThemePresets.superDark
                    "sus_theme" -> ThemePresets.sus
                    else -> throw Exception("Unsupported purchase id")
                }.background
                ThemesItem(theme, themeItem, PurchaseIdResolver, backgroundInfo, onClick = {
                    selectedState.value = true
                    selectedMap.value = themes[index]
                })
            }
        }
    }
}
