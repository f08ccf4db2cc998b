/*
 * Holds fixed colour constants grouped by a name prefix per preset. Many fields inside a group
 * hold equal values yet are separate fields, so editing one stop leaves its twin unchanged.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the theme presets: the gradient stops of each preset's background, header and footer
 * (ThemePresets), its switch tracks, and the system bar colours ThemesFactory.setTheme sets.
 */
object ThemeColors {
    /**
     * Each value is a packed ARGB Long whose top byte 0xFF makes the colour fully opaque. The
     * aubergine group has seven stops, of which stop 6 equals stop 4 and stop 7 equals stop 5.
     */
    val aubergineColor1 = Color(0xFF3B1638)
    val aubergineColor2 = Color(0xFF5A2352)
    val aubergineColor3 = Color(0xFF8E3F7E)
    val aubergineColor4 = Color(0xFF4A1B45)
    val aubergineColor5 = Color(0xFF6E2C63)
    val aubergineColor6 = Color(0xFF4A1B45)
    val aubergineColor7 = Color(0xFF6E2C63)
    val aubergineSwitchChecked = Color(0xFFD18BC4)
    val aubergineSwitchUnchecked = Color(0xFF8A6A85)
    /**
     * Both bar colours repeat stops of the same preset: the status bar equals stop 4 and the
     * navigation bar equals stop 5.
     */
    val aubergineStatusBarColor = Color(0xFF4A1B45)
    val aubergineNavigationBarColor = Color(0xFF6E2C63)

    /**
     * Forest follows the aubergine layout: seven stops with 6 equal to 4 and 7 equal to 5, and bar
     * colours equal to stops 4 and 5.
     */
    val forestColor1 = Color(0xFFD7EBCF)
    val forestColor2 = Color(0xFFB5D9A6)
    val forestColor3 = Color(0xFF7DB86A)
    val forestColor4 = Color(0xFFC9E4BD)
    val forestColor5 = Color(0xFFA2CF90)
    val forestColor6 = Color(0xFFC9E4BD)
    val forestColor7 = Color(0xFFA2CF90)
    val forestSwitchChecked = Color(0xFF3E7B2C)
    val forestSwitchUnchecked = Color(0xFF9AAE93)
    val forestStatusBarColor = Color(0xFFC9E4BD)
    val forestNavigationBarColor = Color(0xFFA2CF90)

    /**
     * Sus has six stops, with 5 equal to 3 and 6 equal to 4. Its status bar repeats stop 3 and its
     * navigation bar repeats stop 4. The ocean, caramel and sunset groups below follow the same
     * six-stop pattern.
     */
    val susColor1 = Color(0xFFB3E5FC)
    val susColor2 = Color(0xFFD1B3F2)
    val susColor3 = Color(0xFF81D4FA)
    val susColor4 = Color(0xFFBB86FC)
    val susColor5 = Color(0xFF81D4FA)
    val susColor6 = Color(0xFFBB86FC)
    /**
     * This checked-switch value is shared with the super dark, dark and light presets.
     */
    val susSwitchChecked = Color(0xFF7B2CBF)
    val susSwitchUnchecked = Color(0xFF9FA8C2)
    val susStatusBarColor = Color(0xFF81D4FA)
    val susNavigationBarColor = Color(0xFFBB86FC)

    val oceanColor1 = Color(0xFF0B3D6B)
    val oceanColor2 = Color(0xFF1B6CA8)
    val oceanColor3 = Color(0xFF0A2F55)
    val oceanColor4 = Color(0xFF155A8C)
    val oceanColor5 = Color(0xFF0A2F55)
    val oceanColor6 = Color(0xFF155A8C)
    val oceanSwitchChecked = Color(0xFF40C4FF)
    val oceanSwitchUnchecked = Color(0xFF5F7D96)
    val oceanStatusBarColor = Color(0xFF0A2F55)
    val oceanNavigationBarColor = Color(0xFF155A8C)

    val caramelColor1 = Color(0xFFF6DDB8)
    val caramelColor2 = Color(0xFFE3B27A)
    val caramelColor3 = Color(0xFFF0CFA0)
    val caramelColor4 = Color(0xFFDDA565)
    val caramelColor5 = Color(0xFFF0CFA0)
    val caramelColor6 = Color(0xFFDDA565)
    val caramelSwitchChecked = Color(0xFF9C5B1E)
    val caramelSwitchUnchecked = Color(0xFFB9A58E)
    val caramelStatusBarColor = Color(0xFFF0CFA0)
    val caramelNavigationBarColor = Color(0xFFDDA565)

    val sunsetColor1 = Color(0xFFE8505B)
    val sunsetColor2 = Color(0xFFF9A25E)
    val sunsetColor3 = Color(0xFFD9434F)
    val sunsetColor4 = Color(0xFFF28C4E)
    val sunsetColor5 = Color(0xFFD9434F)
    val sunsetColor6 = Color(0xFFF28C4E)
    val sunsetSwitchChecked = Color(0xFFFFD166)
    val sunsetSwitchUnchecked = Color(0xFFB07A6E)
    val sunsetStatusBarColor = Color(0xFFD9434F)
    val sunsetNavigationBarColor = Color(0xFFF28C4E)

    /**
     * Super dark, dark and light each have a single colour and one system-bars field equal to it,
     * rather than separate status and navigation bar fields.
     */
    val superDarkColor = Color(0xFF000000)
    val superDarkSwitchChecked = Color(0xFF7B2CBF)
    val superDarkSwitchUnchecked = Color(0xFF3A3A3A)
    val superDarkSystemBarsColor = Color(0xFF000000)

    val darkColor = Color(0xFF1E1E1E)
    val darkSwitchChecked = Color(0xFF7B2CBF)
    val darkSwitchUnchecked = Color(0xFF555555)
    val darkSystemBarsColor = Color(0xFF1E1E1E)

    val lightColor = Color(0xFFFFFFFF)
    val lightSwitchChecked = Color(0xFF7B2CBF)
    val lightSwitchUnchecked = Color(0xFFBDBDBD)
    val lightSystemBarsColor = Color(0xFFFFFFFF)
}
