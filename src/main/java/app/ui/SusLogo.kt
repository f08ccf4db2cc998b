/*
 * Draws the app's logo bar, a tinted icon followed by the app name, inside a box of the standard
 * top bar height. The theme supplies the icon's tint, which is its accent colour, and the text
 * colour, which is its primary colour. Shared constants set the sizes and the font weight.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import sus.test.myapp.R

@Composable
fun SusLogo(theme: ThemesFactory, modifier: Modifier = Modifier) {
    val image = painterResource(sus.test.myapp.R.drawable.sus_icon_white)
    // The fixed height and transparent background come before the caller's modifier, and the
    // caller's modifier is chained after them.
    Box(
        modifier = Modifier
            .height(LayoutDefaults.TopBarHeight)
            .background(Color.Transparent)
            .then(modifier)
    ) {
        Row(horizontalArrangement = Arrangement.Start) {
            // The icon fills the bar's height at a fixed width and is painted through
            // applyBrushToMask with a solid accent-colour brush.
            Image(
                painter = image,
                contentDescription = "SUS icon in gallery logo",
                modifier = Modifier
                    .fillMaxHeight()
                    .width(IconSize)
                    .applyBrushToMask(SolidColor(theme.accentColor))
            )
            // Padding on every side of an empty Spacer gives it a width of twice BorderWidth, and
            // this is the only gap between icon and text.
            Spacer(Modifier.padding(BorderWidth))
            // The app's name, centred vertically against the icon.
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = theme.primaryColor,
                fontSize = LabelFontSize,
                fontWeight = LayoutDefaults.TitleFontWeight,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Center
            )
        }
    }
}
