package app.screens

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import app.navigation.ThemesFactory

// Search icon for the search box, tinted with the theme colour.
class SearchIconContent(private val palette: ThemesFactory) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Accessibility services announce contentDescription; the tint follows palette.accentColor
        // whenever this recomposes.
        Icon(
            Icons.Filled.Search,
            contentDescription = "Search",
            tint = palette.accentColor
        )
    }
}
