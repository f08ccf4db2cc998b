/*
 * Shared dp and sp sizes for the photo grid, read by PhotoGridItemsBuilder.
 */
package app.grid

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PhotoGridDimens {
    val SmallPadding = 2.dp
    val MediumSpacing = 16.dp


    val LargeSize = 32.dp

    val CornerRadius = 10.dp

    val TinySpacing = 4.dp


    val HairlineWidth = 1.dp


    val TitleTextSize = 18.sp
}
