/*
 * A zero-argument callback that sends the cropped bitmap for neural processing when at least one
 * path exists. With no paths, it shows the given message as a long toast instead.
 */
package app.haircolor

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import app.neural.NeuralProcessManager
import app.neural.ProcessingState

class CropOrToastAction(
    private val paths: SnapshotStateList<Pair<Offset, Offset>>,
    private val processManager: NeuralProcessManager,
    private val context: Context,
    private val message: String,
    private val croppedBitmap: MutableState<Bitmap>
) : Function0<Unit> {
    override fun invoke() {
        // The bitmap is read from its state when the callback runs, not when the object is built,
        // so the most recent crop is sent.
        if (paths.isNotEmpty()) processManager.submitBitmap(ProcessingState.Ready, croppedBitmap.value)
        else Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
