/*
 * Wraps the Material Text composable with theme-based defaults: the theme's primary color, 24 sp,
 * the Poppins family, centered alignment and clipping on overflow. All arguments are forwarded
 * unchanged, so any default can be overridden per call.
 */
package ui.elements

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.navigation.ThemesFactory
import app.theme.PoppinsFont

/**
 * Explicit arguments such as color, fontSize and fontFamily take precedence over the matching
 * fields of style, which defaults to the ambient LocalTextStyle. Passing TextUnit.Unspecified or
 * null lets the style's own value apply.
 */
@Composable
fun SusText(
    theme: ThemesFactory,
    text: String,
    modifier: Modifier = Modifier,
    color: Color = theme.primaryColor,
    fontSize: TextUnit = 24.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    fontFamily: FontFamily = PoppinsFont.poppins,
    textAlign: TextAlign? = TextAlign.Center,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
    ) {
    // The theme supplies only the default color, so a caller that passes its own color makes the
    // theme argument unused.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        lineHeight = lineHeight,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        onTextLayout = onTextLayout,
        style = style,
    )
}
