/*
 * Defines nine ready-made ThemeInfo values as properties of one object, built when the object is
 * first accessed. Six presets (aubergine, forest, sus, ocean, caramel, sunset) use coloured
 * gradients with freezeAlpha true. The other three (superDark, dark, light) build every brush from
 * one repeated colour at angle 0 with freezeAlpha false. Each preset takes its colours from
 * ThemeColors constants. Each passes its five drawable ids by position and leaves
 * rewardingAddIconId at its default.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.LinearGradientBrush
import sus.test.myapp.R

/**
 * Each preset is one shared instance. Because ThemeInfo is a data class, comparing a theme with
 * these uses field equality, and the distinct name strings keep any two presets unequal.
 */
object ThemePresets {
    /**
     * The five trailing unnamed arguments bind by position to discountBackgroundPainterId,
     * gpaySelectedPainterId, gpayUnselectedPainterId, cardSelectedPainterId and
     * cardUnselectedPainterId, so here gpay_forest is the selected image and gpay the unselected
     * one. All five are Int, so reordering those ThemeInfo parameters would still compile and swap
     * images in every preset. The background has three stops with one offset each (0, 0.31, 1.01).
     * The last offset lies past 1, and the footer's -0.08 lies below 0.
     */
    val aubergine = ThemeInfo(
        "Aubergine",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.aubergineColor1,
                ThemeColors.aubergineColor2,
                ThemeColors.aubergineColor3,
            ),
            offsets = listOf(0F, 0.31F, 1.01F),
            angleDegrees = 145F,
            freezeAlpha = true
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.aubergineColor4,
                ThemeColors.aubergineColor5,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 145F,
            freezeAlpha = true
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.aubergineColor6,
                ThemeColors.aubergineColor7,
            ),
            offsets = listOf(-0.08F, 0.77F),
            angleDegrees = 134F,
            freezeAlpha = true
        ),
        textColor = Color.White,
        iconColor = Color.White,
        buttonColor = Color.White,
        switchCheckedTrackColor = ThemeColors.aubergineSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.aubergineSwitchUnchecked,
        R.drawable.discount_background,
        R.drawable.gpay_forest,
        R.drawable.gpay,
        R.drawable.credit_card_forest_selected,
        R.drawable.credit_card_forest,
    )

    /**
     * Uses exactly the same gradient layout as aubergine: the same offsets, 145 degrees for
     * background and header, 134 for the footer, and the same five drawable ids. Only the
     * ThemeColors constants, the name, and black instead of white text, icon and button colours
     * differ.
     */
    val forest = ThemeInfo(
        "Forest",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.forestColor1,
                ThemeColors.forestColor2,
                ThemeColors.forestColor3,
            ),
            offsets = listOf(0F, 0.31F, 1.01F),
            angleDegrees = 145F,
            freezeAlpha = true
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.forestColor4,
                ThemeColors.forestColor5,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 145F,
            freezeAlpha = true
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.forestColor6,
                ThemeColors.forestColor7,
            ),
            offsets = listOf(-0.08F, 0.77F),
            angleDegrees = 134F,
            freezeAlpha = true
        ),
        textColor = Color.Black,
        iconColor = Color.Black,
        buttonColor = Color.Black,
        switchCheckedTrackColor = ThemeColors.forestSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.forestSwitchUnchecked,
        R.drawable.discount_background,
        R.drawable.gpay_forest,
        R.drawable.gpay,
        R.drawable.credit_card_forest_selected,
        R.drawable.credit_card_forest,
    )

    /**
     * All three brushes use two stops at offsets 0 and 0.42 and an angle of 130 degrees, so they
     * differ only in their colours. In each brush the second offset is 0.42, not 1.
     */
    val sus = ThemeInfo(
        "Sus",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.susColor1,
                ThemeColors.susColor2,
            ),
            offsets = listOf(0F, 0.42F),
            angleDegrees = 130F,
            freezeAlpha = true
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.susColor3,
                ThemeColors.susColor4,
            ),
            offsets = listOf(0F, 0.42F),
            angleDegrees = 130F,
            freezeAlpha = true
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.susColor5,
                ThemeColors.susColor6,
            ),
            offsets = listOf(0F, 0.42F),
            angleDegrees = 130F,
            freezeAlpha = true
        ),
        textColor = Color.Black,
        iconColor = Color.Black,
        buttonColor = Color.Black,
        switchCheckedTrackColor = ThemeColors.susSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.susSwitchUnchecked,
        R.drawable.discount_background,
        R.drawable.gpay_sus,
        R.drawable.gpay,
        R.drawable.credit_card_sus_selected,
        R.drawable.credit_card_sus,
    )

    /**
     * With white text, this preset passes discount_background_white and uses gpay_white as the
     * unselected image beside gpay_ocean as the selected one. The header offsets 0.04 and 1.03 and
     * the footer offsets -0.09 and 0.77 are passed as they stand.
     */
    val ocean = ThemeInfo(
        "Ocean",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.oceanColor1,
                ThemeColors.oceanColor2,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 135F,
            freezeAlpha = true
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.oceanColor3,
                ThemeColors.oceanColor4,
            ),
            offsets = listOf(0.04F, 1.03F),
            angleDegrees = 145F,
            freezeAlpha = true
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.oceanColor5,
                ThemeColors.oceanColor6,
            ),
            offsets = listOf(-0.09F, 0.77F),
            angleDegrees = 134F,
            freezeAlpha = true
        ),
        textColor = Color.White,
        iconColor = Color.White,
        buttonColor = Color.White,
        switchCheckedTrackColor = ThemeColors.oceanSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.oceanSwitchUnchecked,
        R.drawable.discount_background_white,
        R.drawable.gpay_ocean,
        R.drawable.gpay_white,
        R.drawable.credit_card_ocean_selected,
        R.drawable.credit_card_ocean,
    )

    /**
     * Each brush has its own angle: 153 degrees for the background, 146 for the header and 134 for
     * the footer. The background runs its stops from 0.04 to 0.95. Text, icons and buttons are
     * black, with the plain discount_background and gpay next to caramel-specific selected images.
     */
    val caramel = ThemeInfo(
        "Caramel",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.caramelColor1,
                ThemeColors.caramelColor2,
            ),
            offsets = listOf(0.04F, 0.95F),
            angleDegrees = 153F,
            freezeAlpha = true
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.caramelColor3,
                ThemeColors.caramelColor4,
            ),
            offsets = listOf(0.04F, 1.03F),
            angleDegrees = 146F,
            freezeAlpha = true
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.caramelColor5,
                ThemeColors.caramelColor6,
            ),
            offsets = listOf(-0.08F, 0.77F),
            angleDegrees = 134F,
            freezeAlpha = true
        ),
        textColor = Color.Black,
        iconColor = Color.Black,
        buttonColor = Color.Black,
        switchCheckedTrackColor = ThemeColors.caramelSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.caramelSwitchUnchecked,
        R.drawable.discount_background,
        R.drawable.gpay_caramel,
        R.drawable.gpay,
        R.drawable.credit_card_caramel_selected,
        R.drawable.credit_card_caramel,
    )

    /**
     * Background and header share offsets 0.03 and 0.95 and an angle of 152 degrees, differing
     * only in colour. The footer alone uses 123 degrees and ends at 0.6. The text is white, and
     * the white discount and unselected gpay drawables match ocean's.
     */
    val sunset = ThemeInfo(
        "Sunset",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.sunsetColor1,
                ThemeColors.sunsetColor2,
            ),
            offsets = listOf(0.03F, 0.95F),
            angleDegrees = 152F,
            freezeAlpha = true
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.sunsetColor3,
                ThemeColors.sunsetColor4,
            ),
            offsets = listOf(0.03F, 0.95F),
            angleDegrees = 152F,
            freezeAlpha = true
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.sunsetColor5,
                ThemeColors.sunsetColor6,
            ),
            offsets = listOf(-0.08F, 0.6F),
            angleDegrees = 123F,
            freezeAlpha = true
        ),
        textColor = Color.White,
        iconColor = Color.White,
        buttonColor = Color.White,
        switchCheckedTrackColor = ThemeColors.sunsetSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.sunsetSwitchUnchecked,
        R.drawable.discount_background_white,
        R.drawable.gpay_sunset,
        R.drawable.gpay_white,
        R.drawable.credit_card_sunset_selected,
        R.drawable.credit_card_sunset,
    )

    /**
     * Each brush lists superDarkColor twice at offsets 0 and 1, so every point of every brush gets
     * the same colour, and freezeAlpha is false. Here gpay and credit_card are the selected
     * images, and gpay_white and credit_card_white the unselected ones.
     */
    val superDark = ThemeInfo(
        "Super Dark",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.superDarkColor,
                ThemeColors.superDarkColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.superDarkColor,
                ThemeColors.superDarkColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.superDarkColor,
                ThemeColors.superDarkColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        textColor = Color.White,
        iconColor = Color.White,
        buttonColor = Color.White,
        switchCheckedTrackColor = ThemeColors.superDarkSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.superDarkSwitchUnchecked,
        R.drawable.discount_background_white,
        R.drawable.gpay,
        R.drawable.gpay_white,
        R.drawable.credit_card,
        R.drawable.credit_card_white,
    )

    /**
     * Apart from the name, darkColor and the two switch colours, every argument matches superDark,
     * including all five drawable ids and the white text, icon and button colours.
     */
    val dark = ThemeInfo(
        "Dark",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.darkColor,
                ThemeColors.darkColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.darkColor,
                ThemeColors.darkColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.darkColor,
                ThemeColors.darkColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        textColor = Color.White,
        iconColor = Color.White,
        buttonColor = Color.White,
        switchCheckedTrackColor = ThemeColors.darkSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.darkSwitchUnchecked,
        R.drawable.discount_background_white,
        R.drawable.gpay,
        R.drawable.gpay_white,
        R.drawable.credit_card,
        R.drawable.credit_card_white,
    )

    /**
     * Built the same solid way from lightColor, but with black text. The gpay and card ids are
     * swapped relative to dark: gpay_white and credit_card_white are the selected images, and gpay
     * and credit_card the unselected ones. rewardingAddIconId is omitted here as in every preset,
     * so all nine get rewarding_add_icon_light.
     */
    val light = ThemeInfo(
        "Light",
        background = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.lightColor,
                ThemeColors.lightColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        header = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.lightColor,
                ThemeColors.lightColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        footer = LinearGradientBrush(
            colorStops = listOf(
                ThemeColors.lightColor,
                ThemeColors.lightColor,
            ),
            offsets = listOf(0F, 1F),
            angleDegrees = 0F,
            freezeAlpha = false
        ),
        textColor = Color.Black,
        iconColor = Color.Black,
        buttonColor = Color.Black,
        switchCheckedTrackColor = ThemeColors.lightSwitchChecked,
        switchUncheckedTrackColor = ThemeColors.lightSwitchUnchecked,
        R.drawable.discount_background,
        R.drawable.gpay_white,
        R.drawable.gpay,
        R.drawable.credit_card_white,
        R.drawable.credit_card,
    )
}
