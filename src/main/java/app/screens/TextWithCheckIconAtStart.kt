/*
 * Renders one line of text led by an inline image tinted with the theme's primary colour,
 * shrinking a caller-owned font size until the text fits. The MutableState fontSize is read when
 * drawing and written from the layout callback, so each write recomposes and lays the text out
 * again. One-line helpers below return the current value of a Compose state.
 */
package app.screens

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.applyBrushToMask


@Composable
fun TextWithCheckIconAtStart(theme: ThemesFactory, text: String, imageResId: Int, fontSize: MutableState<TextUnit>) {
    val checkIconId = "checkIconId"
    // The icon is a square slightly larger than the font, e.g. 18sp gives 20sp, and it scales down
    // whenever fontSize shrinks.
    val lineHeight: TextUnit = fontSize.value / 0.9
    val image = buildAnnotatedString {
        // The key must match the inlineContent map key, or the placeholder stays empty.
        appendInlineContent(checkIconId)
        append(" $text")
    }

    // The placeholder is centred on the text line, and the image fills the square placeholder.
    val inlineContent = mapOf(
        Pair(
            checkIconId,
            InlineTextContent(
                Placeholder(
                    width = lineHeight,
                    height = lineHeight,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) { Image(painter = painterResource(imageResId), contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
            ) }
        )
    )


    // Shrinks the font by 10% whenever the text overflows or wraps
    val onTextLayout = remember(fontSize) {
        { result: TextLayoutResult ->
            if (result.hasVisualOverflow || result.lineCount > 1) {
                Log.d("Text", "Text is too long in TextWithCheckIconAtStart")
                // Each pass multiplies by 0.9, e.g. 20sp, then 18sp, then 16.2sp, until a layout
                // reports one line without overflow.
                fontSize.value *= 0.9
            }
        }
    }
    // Reading fontSize.value here subscribes this call, so the shrink above triggers
    // recomposition.
    Text(text = image,
        modifier = Modifier.applyBrushToMask(SolidColor(theme.primaryColor)),
        fontSize = fontSize.value,
        fontFamily = PoppinsFont.poppins,
        inlineContent = inlineContent,
        onTextLayout = onTextLayout
    )
}


/**
 * Read inside a composable, this subscribes the caller to later changes of the state.
 */
fun readIntState(state: MutableState<Int>) = state.value

fun readFloatState(state: MutableState<Float>) = state.value

fun readFloatStateB(state: MutableState<Float>) = state.value

fun readFloatStateC(state: MutableState<Float>) = state.value

fun readFloatStateD(state: MutableState<Float>) = state.value

fun readStringState(state: MutableState<String>) = state.value

fun readStringStateB(state: MutableState<String>) = state.value

/**
 * This accepts read-only State as well as MutableState.
 */
fun readFloatFromState(state: State<Float>) = state.value
