/*
 * Holds one shared row composable slot whose body draws nothing.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object CameraScreenSingletons {
    val buttonLambda: @Composable RowScope.() -> Unit = {  }
}
