/*
 * Draws one theme row in the settings list: a circular gradient swatch, a label and a trailing
 * status area, all driven by a string map read for purchase_id, isBought and price. The trailing
 * area shows a price and icon when isBought is "0", otherwise a check mark when the theme id
 * equals purchase_id, otherwise nothing. Taps reach onClick only when those two ids differ, so
 * tapping the matching row does nothing.
 */
package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory
import app.settings.AppDimens as Dimens
import app.theme.PoppinsFont
import app.ui.LinearGradientBrush
import app.ui.applyBrushToMask
import sus.test.myapp.R

/**
 * The modifier parameter is applied only to the circular swatch, after its clip, background and
 * border, and never to the row itself.
 */
@Composable
fun ThemesItem(
    theme: ThemesFactory,
    purchase: Map<String,String>,
    themeIdToStringResource: (String) -> Int,
    gradientIcon: LinearGradientBrush,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val PaddingMedium = Dimens.paddingMedium
    val paddingNone = Dimens.paddingNone
    val paddingLarge = Dimens.paddingLarge
    val paddingXLarge = Dimens.paddingXLarge
    val paddingSmall = Dimens.paddingSmall
    val buttonheight = Dimens.buttonHeight
    val labelTextSize = Dimens.labelTextSize
    val interactionSource = remember { MutableInteractionSource() }
    val titleTextSize = Dimens.titleTextSize
    val PoppinsFont=PoppinsFont.poppins
    // Получаем значение из purchase
    val purchaseId = purchase["purchase_id"]!!

    // The whole row is the tap target, and with indication set to null a tap shows no ripple or
    // press highlight.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = PaddingMedium,
                top = paddingLarge,
                end = paddingNone,
                bottom = paddingXLarge
            )
            .clickable(
                // Передаём только interactionSource для отслеживания событий
                interactionSource = interactionSource,
                indication = null, // отключаем стандартную индикацию
                onClick = {
                    if (theme.themeId != purchase["purchase_id"]) {
                        onClick()
                    }
                }
            ),
        horizontalArrangement = Arrangement.Start
    ) {
        // A square of buttonHeight on each side, clipped to a circle so the gradient fill and the
        // 1 dp border in the theme's content color stay round.
        Box(
            modifier = Modifier
                .width(buttonheight)
                .height(buttonheight)
                .clip(CircleShape)
                .background(gradientIcon)
                .border(1.dp, theme.contentColor, CircleShape)
                .then(modifier)
        )
        // Padding on an empty Spacer gives it size on both axes, so the horizontal gap is twice
        // paddingSmall; for example, 4 dp of padding yields an 8 dp gap.
        Spacer(modifier = Modifier.padding(paddingSmall))
        // The label is looked up from purchaseId rather than theme.themeId, by passing it through
        // themeIdToStringResource and then stringResource.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = stringResource(themeIdToStringResource(purchaseId)), // используем purchaseId
            color = theme.contentColor,
            fontSize = labelTextSize,
            fontFamily = PoppinsFont
        )

            // The isBought check comes first, so an unbought row shows its price even when its
            // theme id matches purchase_id; only the exact string "0" counts as unbought.
            if (purchase["isBought"] == "0") {
                // As the only weighted child of the outer Row, weight 0.2f still takes all the
                // leftover width, and Arrangement.End pushes the price and icon to its right edge,
                // 15 dp in.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(0.2f)
                        .padding(end = 15.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    val painterId = painterResource(R.drawable.sus_icon_white)
                    Text(
                        modifier = Modifier.width(25.dp),
                        text = purchase["price"].toString(),
                        color = theme.contentColor,
                        fontSize = (titleTextSize),
                        fontWeight = FontWeight.Normal,
                        fontFamily = PoppinsFont
                    )
                    Image(
                        painterId,
                        contentDescription = "Sus logo",
                        modifier = Modifier
                            .width(25.dp)
                            .applyBrushToMask(SolidColor(theme.iconColor)),
                    )
                }
            } else if (theme.themeId == purchase["purchase_id"]) {
                // Only a bought row whose theme id matches purchase_id gets this check mark,
                // tinted with the theme's icon color.
                val painterId = painterResource(R.drawable.check_sign_white)
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(0.2f)
                        .padding(end = 15.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    Image(
                        painterId,
                        contentDescription = "Check icon",
                        modifier = Modifier
                            .width(50.dp)
                            .applyBrushToMask(SolidColor(theme.iconColor)),
                    )
                }
            }

    }
}
