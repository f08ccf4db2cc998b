/*
 * Suspends for delay milliseconds, then hands scrollSpeed to the list's autoScroll.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState

private suspend fun AutoScrollCoroutine(delay: Long, listState: LazyListState, scrollSpeed: Long) {
    kotlinx.coroutines.delay(delay)
    listState.autoScroll(scrollSpeed)
}
