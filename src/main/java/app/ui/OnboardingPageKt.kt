/*
 * Shared constants: dp sizes for icons and borders, and an sp label text size.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val IconSize = 32.dp
val BorderWidth = 2.dp
val LabelFontSize = 16.sp
