/*
 * Shares the held image URIs through the share actions, and does nothing while isBusy is true.
 */
package app.dropdown

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

internal class OpenSelectedPhotosAction(
    private val isBusy: MutableState<Boolean>,
    private val uris: List<Uri>?,
    private val appContext: Context,
) : () -> Unit {
    override fun invoke() {
        if (!isBusy.value) {
            when {
                uris?.size == 1 -> ShareSingleImageAction(appContext, uris[0])()
                // Any non-null list whose size is not 1 lands here, an empty one included, while a
                // null list matches no branch.
                uris != null -> ShareMultipleImagesAction(appContext, uris)()
            }
        }
    }
}
