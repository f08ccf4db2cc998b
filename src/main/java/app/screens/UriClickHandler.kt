/*
 * Turns a click offset in annotated text into opening the URI stored in the "policy" string
 * annotation covering that offset.
 */
package app.screens

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.internal.Lambda

class UriClickHandler(
        @JvmField val annotatedText: AnnotatedString,
        @JvmField val uriHandler: UriHandler,
        ) : Lambda<Any>(1), (Any?) -> Any {
        override fun invoke(p1: Any?): Any {
            // The argument must be a Number; the same offset is passed as start and end to match
            // only annotations covering that one character.
            val offset = (p1 as Number).toInt()
            // Opens the link of the "policy" annotation at the clicked offset, if any
            annotatedText.getStringAnnotations(
                "policy",
                offset,
                offset
            ).firstOrNull()?.let { annotation ->
                uriHandler.openUri(annotation.item)
            }
            return Unit
        }
    }
