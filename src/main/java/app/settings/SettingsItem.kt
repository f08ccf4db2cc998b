package app.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.CustomSwitch

@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    @StringRes textResId: Int,
    selected: Boolean = false,
    showSwitch: Boolean = false,
    showBadge: Boolean = true,
    initialChecked: Boolean = false,
    theme: ThemesFactory,
    onClick: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit
) {
    // Keyed to nothing, so this takes initialChecked only on first composition and ignores later
    // changes; the switch updates this state directly.
    val isChecked = remember { mutableStateOf(initialChecked) }

    // The caller's modifier comes after the fixed 60 dp height, so it cannot resize the row.
    val baseModifier = Modifier
        .fillMaxWidth()
        .height(SettingsStyle.itemHeight)
        .then(modifier)

    // Unselected items get a thin divider line along the bottom edge
    val finalModifier = if (!selected) {
        baseModifier.drawBehind {
            val strokeWidth: Float = 0.5.dp.toPx()
            // Half the stroke is subtracted so the line lies inside the bounds, e.g. stroke 1 px
            // on a 120 px tall row gives y = 119.5.
            val y = size.height - (strokeWidth / 2)
            drawLine(
                brush = SolidColor(theme.accentColor),
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokeWidth
            )
        }
    } else {
        baseModifier
    }

    // No indication means taps show no ripple; the remembered source survives recomposition.
    Box(
        modifier = finalModifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick() }
    ) {
        // Selected rows use 18 sp Medium text and have no divider; others use 15 sp Normal.
        val fontSize = if (selected) SettingsStyle.selectedFontSize else SettingsStyle.unselectedFontSize
        val fontWeight = if (selected) SettingsStyle.selectedFontWeight else SettingsStyle.unselectedFontWeight

        // Text
        Text(
            text = stringResource(textResId),
            modifier = Modifier.align(Alignment.CenterStart),
            color = theme.primaryColor,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = PoppinsFont.poppins ,
            textAlign = SettingsStyle.textAlign
        )

        // Selected rows show neither control; the switch wins over the badge when both flags are
        // set.
        if (!selected) {
            if (showSwitch) {
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .padding(top = 4.dp, end = 20.dp)
                ) {
                    CustomSwitch(
                        dotSize = SettingsStyle.dotSize,
                        dotSpacing = SettingsStyle.dotSpacing,
                        theme = theme,
                        onCheckedChange = onCheckedChange,
                        isChecked = isChecked
                    )
                }
            } else if (showBadge) {
                // Red badge
                Spacer(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 28.dp)
                        .background(SolidColor(Color.Red), shape = RoundedCornerShape(50))
                        .border(1.dp, theme.backgroundColor, RoundedCornerShape(50))
                        .size(12.dp)
                )
            }
        }
    }
}
