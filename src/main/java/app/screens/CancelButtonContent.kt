/*
 * Supplies a button's row content as a composable function object that draws a bold 14 sp "Cancel"
 * label in the Poppins family, colored with the injected theme's primary color.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.navigation.ThemesFactory
import app.theme.PoppinsFont

class CancelButtonContent(
    private val themes: ThemesFactory
) : @Composable ((RowScope) -> Unit) {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = "Cancel",
            style = TextStyle(
                color = themes.primaryColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = PoppinsFont.poppins
            ),
        )
    }
}
