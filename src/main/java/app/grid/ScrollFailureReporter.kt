/*
 * Waits briefly, then awaits the auto-scroll job. If the job throws, it logs a Firebase Analytics
 * event describing the failure: the exception and stack trace, grid id, SDK level, app version,
 * item counts of both lazy containers and which view was active. A successful scroll logs nothing.
 */
package app.grid

import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

suspend fun ScrollFailureReporter (
    autoScrollPlayer: Deferred<Unit>,
    currentGridId: String,
    listState: LazyListState,
    gridState: LazyGridState,
    listView: MutableState<Boolean>
) {
    // Reporting never starts before this 300 ms pause, even if the job has already failed.
    delay(300)

    try {
        // await rethrows the job's failure, and cancellation arrives as a CancellationException,
        // which this catch also reports.
        autoScrollPlayer.await()
    } catch (e: Exception) {
        val params = Bundle()
        params.putString("exception", e.toString())
        params.putString("grid_id", currentGridId)
        params.putString("exception_stacktrace", e.stackTraceToString())
        params.putString("android_version", Build.VERSION.SDK_INT.toString())
        params.putString("app_version", "1.4.2")
        // Item counts come from the most recent layout, giving the container lengths at the moment
        // of failure.
        params.putString("lazy_column_length",
            listState.layoutInfo.totalItemsCount.toString())
        params.putString("lazy_grid_length",
            gridState.layoutInfo.totalItemsCount.toString())
        params.putString("list_view", listView.value.toString())

        Firebase.analytics.logEvent("scroll_list_or_grid_failed", params)
    }
}
