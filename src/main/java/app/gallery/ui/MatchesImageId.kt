/*
 * Predicate that is true when an image's pathToFile equals the state's value, which is read again
 * on every call.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import app.gallery.grids.ImageParameters

class MatchesImageId(private val nameState: MutableState<String?>) :
    (ImageParameters) -> Boolean {

    override fun invoke(p: ImageParameters): Boolean {
        return p.pathToFile == nameState.value
    }
}
