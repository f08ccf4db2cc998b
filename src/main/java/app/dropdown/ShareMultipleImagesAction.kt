/*
 * Shares a list of image URIs through the system chooser, using a multiple-send intent with a JPEG
 * type.
 */
package app.dropdown

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

class ShareMultipleImagesAction(
        private val context: Context, private val imageUris: List<Uri>
    ) : () -> Unit {
        override operator fun invoke() {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND_MULTIPLE

                // This extra takes an ArrayList, so the incoming list is copied into one.
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(imageUris))
                type = "image/jpeg"
            }
            // A null title lets the chooser use its default heading.
            val shareIntent = Intent.createChooser(sendIntent, null)
            ContextCompat.startActivity(context, shareIntent, null)
        }
    }
