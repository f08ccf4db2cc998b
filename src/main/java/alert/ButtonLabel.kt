/*
 * Draws a centered label in the theme's primary color, using the same 16sp Poppins style as the
 * other button text. With maxLines set to 1, a long label is cut off instead of wrapping.
 */
package alert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.navigation.ThemesFactory
import app.theme.PoppinsFont

@Composable
fun RowScope.ButtonLabel(
    theme: ThemesFactory,
    label: String,
) {

    Text(
        text = label,
        modifier = Modifier,
        color = theme.primaryColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = PoppinsFont.poppins,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}
