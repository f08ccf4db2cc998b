package app.viewport

import androidx.compose.ui.geometry.Offset

/**
 * The bounds of the dropdown menu in root coordinates, kept up to date each time the menu is placed.
 */
class DropdownViewPort {
    var topLeft: Offset = Offset.Zero
    var bottomRight: Offset = Offset.Zero
}
