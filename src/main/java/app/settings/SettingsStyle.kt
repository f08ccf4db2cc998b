/*
 * Shared dimensions and text styles for settings rows: selected rows use the larger size and
 * Medium weight, while the others use the smaller size and Normal weight.
 */
package app.settings

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object SettingsStyle {

    val itemHeight = 60.dp
    val unselectedFontSize = 15.sp
    val selectedFontSize = 18.sp
    val unselectedFontWeight = FontWeight.Normal
    val selectedFontWeight = FontWeight.Medium
    val textAlign = TextAlign.Left
    val dotSize = 22.dp
    val dotSpacing = 12.dp

}
