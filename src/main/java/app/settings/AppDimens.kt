/*
 * Holds shared Compose dimensions: padding steps, a fixed button height and two text sizes in sp.
 */
package app.settings

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AppDimens {

    val paddingNone = 0.dp
    val paddingSmall = 10.dp
    val paddingMedium = 10.dp
    val paddingLarge = 10.dp
    val paddingXLarge = 10.dp
    val buttonHeight = 50.dp
    val titleTextSize = 16.sp
    val labelTextSize = 14.sp

}
