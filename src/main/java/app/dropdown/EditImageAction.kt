/*
 * Opens the selected image in an external editor app. The selected id becomes a MediaStore content
 * URI on the external volume, which is wrapped in an edit intent with a read grant and started
 * from the given context.
 */
package app.dropdown

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

class EditImageAction(
        private val selectedElement: MutableState<String>,
        private val context: Context
    ) : () -> Unit {
        override operator fun invoke() {
            //Need to get parent MediaStore content Uri for EXTERNAL volume
            var imageUri: Uri
            // The selected value must be a numeric MediaStore id, because toLong throws
            // NumberFormatException otherwise; "42" is appended as the URI's last path segment.
            var imageid = selectedElement.value
            imageUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL
                ),
                imageid.toLong()
            )

            val editIntent = Intent(Intent.ACTION_EDIT)
            editIntent.setDataAndType(imageUri, "image/*")
            // The read grant lets the receiving editor open the content URI without holding its
            // own storage permission.
            editIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ContextCompat.startActivity(context, editIntent, null)
        }
    }
