/*
 * Pager page renderer. For each page index it launches TrackPageViewCoroutine with the Smartlook
 * instance, then shows SusScreenSubscriptionsPage for index 0 or SusPointsPage for index 1. Both
 * pages receive the theme, billing list, pager state, navigation controller and purchase
 * callbacks. Only page 0 gets the two subscription-change callbacks, the GridsManager and the
 * NeuralProcessManager; only page 1 gets the title.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import com.smartlook.android.core.api.Smartlook

class SusScreenContentLambda(private val screenState: ThemesFactory,
                             private val itemsState: BillingListDispatcher,
                             private val pagerState: PagerState,
                             private val onSubscribedChange: (Boolean) -> Unit,
                             private val onSubscribedChangeSuspend: suspend (Boolean) -> Unit,
                             private val controller: GridNavigation,
                             private val callbacks: PurchaseDatabase,
                             private val navigator: GridsManager,
                             private val resultHandler: NeuralProcessManager,
                             private val title: String?,
                             private val smartlook: Smartlook) : @Composable (Int) -> Unit{
    @Composable
    override fun invoke(page: Int) {
        // Keyed on page, so the effect starts when the page enters composition and restarts only
        // when the index changes, not on every recomposition.
        LaunchedEffect(key1 = page, block = {
            TrackPageViewCoroutine(smartlook, page)(this)
        })

        // Any page index other than 0 or 1 renders nothing, though the tracking effect above still
        // runs for it.
        when (page) {
            0 -> SusScreenSubscriptionsPage(
                screenState,
                itemsState,
                pagerState,
                onSubscribedChange,
                onSubscribedChangeSuspend,
                controller,
                callbacks,
                navigator,
                resultHandler
            )

            // The points page alone is given a background modifier, coloured from
            // screenState.themeColors.
            1 -> SusPointsPage(
                screenState,
                itemsState,
                title,
                pagerState,
                controller,
                callbacks,
                Modifier.background(screenState.themeColors)
            )
        }

    }
}
