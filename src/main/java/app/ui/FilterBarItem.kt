/*
 * Renders one entry of a lazy list by reading the FilterItem at the given index and passing its
 * fields, along with the shared theme, selected index and style, to FilterElement.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory

class FilterBarItem(val items : List<FilterItem>,val theme : ThemesFactory,val selectedIndex : Int,val style: PurchaseDatabase,val flags: Int) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope, index: Int
    ) {
        // index must be a valid position in items, or the lookup throws.
        FilterElement(
            items[index].count,
            items[index].iconRes,
            items[index].name,
            theme,
            items[index].description,
            items[index].onClick,
            items[index].selected,
            selectedIndex,
            style)
    }
}
