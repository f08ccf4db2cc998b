package app.haircolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.neural.StyleTransferOp
import app.neural.applyStyleWithBlur
import sus.test.myapp.R

/**
 * Style transfer of [contentImage] in the first bundled art style: the content as it is and the
 * styled result at the content's size, softened as the local pass is.
 */
fun testStyleTransfer(context: Context, contentImage: Bitmap): Pair<Bitmap, Bitmap> {
    val styleImage = BitmapFactory.decodeResource(context.resources, R.drawable.fire)
    return contentImage to applyStyleWithBlur(contentImage, styleImage, StyleTransferOp(context), 2)
}
