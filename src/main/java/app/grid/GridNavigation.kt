/*
 * Bundles the navigation callbacks and suppliers that grid items need into one holder. The
 * internal constructor takes dedicated callback and supplier objects and stores each one as a
 * plain Kotlin function-typed property, so callers invoke them directly. The @Stable annotation
 * lets Compose treat the holder as stable when it is passed into composables such as
 * gridItemImage.
 */
package app.grid

import android.content.Context
import androidx.compose.runtime.Stable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import com.example.susgallery.AppContextSupplier
import com.example.susgallery.BackQueueLogger
import com.example.susgallery.GraphSupplier
import com.example.susgallery.NavigateTrackingCallback
import com.example.susgallery.NavigateWithOptionsCallback
import com.example.susgallery.PopBackStackAction
import com.example.susgallery.PopBackStackCallback

@Stable
class GridNavigation internal constructor(
    onBack: PopBackStackAction,
    onToggle: PopBackStackCallback,
    onSelect: NavigateTrackingCallback,
    onNavigate: NavigateWithOptionsCallback,
    backStack: BackQueueLogger,
    contextProvider: AppContextSupplier,
    graphProvider: GraphSupplier,
) {
    val onBack: () -> Unit = onBack
    val onToggle: (String, Boolean) -> Unit = onToggle
    val onSelect: (String) -> Unit = onSelect
    val onNavigate: (String, NavOptionsBuilder.() -> Unit) -> Unit = onNavigate
    val backStack: () -> ArrayDeque<NavBackStackEntry> = backStack
    val contextProvider: () -> Context = contextProvider
    val graphProvider: () -> NavGraph = graphProvider
}
