/*
 * Holds the fixed top-bar height, title text size, weight and alignment, and content padding as
 * one shared set of constants.
 */
package app.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object LayoutDefaults {
    val TopBarHeight = 56.dp
    val TitleFontSize = 20.sp
    val TitleFontWeight = FontWeight.Medium
    val TitleAlignment = TextAlign.Center
    val ContentPadding = 15.dp
}
