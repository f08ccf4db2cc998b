/*
 * Shares one image URI through the system chooser; a null URI is still put into the stream extra.
 */
package app.dropdown

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

class ShareSingleImageAction(
        private val context: Context, private val imageUri: Uri?
    ) : () -> Unit {
        override operator fun invoke() {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND

                putExtra(Intent.EXTRA_STREAM, imageUri)
                type = "image/jpeg"
            }
            // Wrapping the intent in createChooser makes the user pick a target app each time
            // instead of using a remembered default.
            val shareIntent = Intent.createChooser(sendIntent, null)
            ContextCompat.startActivity(context, shareIntent, null)
        }
    }
