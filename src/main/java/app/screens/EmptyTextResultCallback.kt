package app.screens

import androidx.compose.ui.text.TextLayoutResult

/**
 * Ignores text layout results; for Text calls that take an onTextLayout callback.
 */
object EmptyTextResultCallback : (TextLayoutResult) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: TextLayoutResult) = Unit

}
