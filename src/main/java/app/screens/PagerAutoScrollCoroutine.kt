/*
 * Advances the shared counter, reports the list entry at the counter modulo the list size, and
 * animates the pager to the counter itself: with three entries, 2 becomes 3, so entry 0 is
 * reported and page 3 is shown.
 */
package app.screens

import android.util.Log
import androidx.compose.foundation.pager.PagerState
import kotlin.jvm.internal.Ref

private suspend fun PagerAutoScrollCoroutine(pagerState: PagerState, currentPageInfo: Ref.IntRef, updateCurrentItem: (String) -> Unit, copyrightsList: List<String>) {
    Log.d("Pager", "current page:${pagerState.currentPage}")
    currentPageInfo.element++
    updateCurrentItem(copyrightsList[currentPageInfo.element % copyrightsList.size])
    pagerState.animateScrollToPage(currentPageInfo.element)
}
