/*
 * A graphics-layer block that sets nothing, so every layer property keeps its default value.
 */
package app.haircolor

import androidx.compose.ui.graphics.GraphicsLayerScope

val GraphicsLayerDefaults: GraphicsLayerScope.() -> Unit = { }
