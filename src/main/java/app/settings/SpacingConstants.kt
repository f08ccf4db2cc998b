/*
 * Holds one shared spacing value, 8 dp, in a singleton object.
 */
package app.settings

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SpacingConstants {
    val defaultSpacing: Dp = 8.dp
}
