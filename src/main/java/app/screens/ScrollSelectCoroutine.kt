/*
 * Waits until the grid's search query becomes non-empty and stores it as the selected option. It
 * then sets the neural process id chosen by the clicked item's key.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.neural.NeuralProcessManager
import app.neural.Passthrough
import app.neural.ProcessState
import app.gallery.grids.GridsManager
import kotlinx.coroutines.delay

internal suspend inline fun scrollSelectCoroutine(
    viewModel: GridsManager,
    selectedOption: MutableState<String>,
    neuralProcessManager: NeuralProcessManager,
    lazyList: List<String>,
    i: Int
) {
    // Polls every 100 ms and keeps waiting for as long as the query stays empty.
    while (viewModel.getSearchQuery() == "") {
        delay(100)
    }

    selectedOption.value = viewModel.getSearchQuery()

    val processMap = mapOf(
        "color_correction" to ProcessState.Running,
        "exposure_correction" to ProcessState.Ready,
        "change_hair_color" to Passthrough
    )

    // Use the map to get the process ID
    val processId = processMap[lazyList[i]]
    // Keys that are not in the map give a null process id.
    neuralProcessManager.setNeuralProcessId(processId)
}
