/*
 * Produces a renamed copy of an image entry: the element keeps its id, characteristics and image
 * flag, while the path joins originalImage's directory and extension with newName's current text.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import app.gallery.grids.ImageParameters

class ImagePathRenamer(
    private val newName: MutableState<String>,
    private val originalImage: ImageParameters,
) : (ImageParameters) -> ImageParameters {
    override fun invoke(element: ImageParameters): ImageParameters {
        val path = originalImage.pathToFile
        val directory = path.substringBeforeLast("/")
        val name = newName.value
        val extension = path.substringAfterLast(".")
        // For example, "/p/a.jpg" renamed to "b" gives "/p/b.jpg".
        return ImageParameters(
            "$directory/$name.$extension",
            element.id,
            element.characteristics,
            element.isImage,
        )
    }
}
