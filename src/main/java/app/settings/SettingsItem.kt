/*
 * Draws one full-width settings row with a localized label on the left. The isSetting flag selects
 * the larger, heavier font and suppresses the divider and trailing controls. Other rows get a
 * bottom divider plus either a switch or a red badge on the right. Taps anywhere on the row call
 * onClick without a ripple, and sizes and fonts come from SettingsStyle while colors come from
 * ThemesFactory.
 */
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

/**
 * isDisabled defaults to true, so a non-setting, non-switchable row shows the red badge unless the
 * caller passes false.
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    isSetting: Boolean = false,
    switchable: Boolean = false,
    isDisabled: Boolean = true,
    isEnabled: Boolean = false,
    colorScheme: ThemesFactory,
    onClick: () -> Unit = {},
    onToggle: (Boolean) -> Unit
) {
    // Keyed to nothing, so this takes isEnabled only on first composition and ignores later
    // changes; the switch updates this state directly.
    val isChecked = remember { mutableStateOf(isEnabled) }

    // Full width and the standard height are applied before the caller's modifier, so these outer
    // constraints limit any size modifiers passed in.
    val baseModifier = Modifier
        .fillMaxWidth()
        .height(SettingsStyle.itemHeight)
        .then(modifier)

    // Unselected items get a thin divider line along the bottom edge
    val finalModifier = if (!isSetting) {
        baseModifier.drawBehind {
            val strokeWidth: Float = 0.5.dp.toPx()
            // The stroke's center is raised by half its width so the whole line stays inside the
            // bottom edge; at density 2, for example, the stroke is 1 px and is drawn at height
            // minus 0.5.
            val y = size.height - (strokeWidth / 2)
            drawLine(
                brush = SolidColor(colorScheme.accentColor),
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokeWidth
            )
        }
    } else {
        baseModifier
    }

    // The interaction source is remembered so it survives recomposition, and indication = null
    // removes the pressed ripple.
    Box(
        modifier = finalModifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick() }
    ) {
        val fontSize = if (isSetting) SettingsStyle.selectedFontSize else SettingsStyle.unselectedFontSize
        val fontWeight = if (isSetting) SettingsStyle.selectedFontWeight else SettingsStyle.unselectedFontWeight

        // Text
        Text(
            text = stringResource(text),
            modifier = Modifier.align(Alignment.CenterStart),
            color = colorScheme.primaryColor,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = PoppinsFont.poppins ,
            textAlign = SettingsStyle.textAlign
        )

        // Switchable takes priority over isDisabled, so a switchable row never shows the badge,
        // and a row with both flags false shows nothing on the right.
        if (!isSetting) {
            if (switchable) {
                // The 4 dp top padding pushes the switch slightly below the vertical center, and
                // the 20 dp end padding keeps it off the right edge.
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .padding(top = 4.dp, end = 20.dp)
                ) {
                    // The switch is handed the MutableState itself rather than its current value,
                    // together with the caller's onToggle callback.
                    CustomSwitch(
                        theme = colorScheme,
                        onCheckedChange = onToggle,
                        state = isChecked
                    )
                }
            } else if (isDisabled) {
                // Red badge
                Spacer(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 28.dp)
                        .background(SolidColor(Color.Red), shape = RoundedCornerShape(50))
                        .border(1.dp, colorScheme.backgroundColor, RoundedCornerShape(50))
                        .size(12.dp)
                )
            }
        }
    }
}
