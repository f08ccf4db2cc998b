/*
 * Bundles what one theme supplies: a display name, background, header and footer brushes, five
 * colours and drawable resource ids, plus getters that expose some fields under a second name.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.LinearGradientBrush
import sus.test.myapp.R

data class ThemeInfo(
    val name: String,
    val background: LinearGradientBrush,
    val header: LinearGradientBrush,
    val footer: LinearGradientBrush,
    val textColor: Color,
    val iconColor: Color,
    val buttonColor: Color,
    val switchCheckedTrackColor: Color,
    val switchUncheckedTrackColor: Color,
    val discountBackgroundPainterId: Int,
    val gpaySelectedPainterId: Int,
    val gpayUnselectedPainterId: Int,
    val cardSelectedPainterId: Int,
    val cardUnselectedPainterId: Int,
    val rewardingAddIconId: Int = R.drawable.rewarding_add_icon_light
) {
    // The names ThemesFactory.setTheme reads: screen background, bar gradient and the five colours.
    val primaryBrush get() = background
    /**
     * These getters have no backing field and return the named field on each read, so header has
     * no alias and copy() changes both names of a field together.
     */
    val secondaryBrush get() = footer
    val primaryColor get() = textColor
    val secondaryColor get() = iconColor
    val accentColor get() = buttonColor
    val surfaceColor get() = switchCheckedTrackColor
    val contentColor get() = switchUncheckedTrackColor
}
