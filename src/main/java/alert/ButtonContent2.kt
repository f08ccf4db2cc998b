/*
 * Renders the inside of a button in one of three states: a loading animation, the text followed by
 * a 20sp inline icon, or plain text. Both text states share the same color, size, font and dimming
 * rules, so a style change has to be made in both Text calls to keep them alike.
 */
package alert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.LoadingAnimation3

@Composable
fun RowScope.ButtonContent2(
    loading: Boolean,
    palette: ThemesFactory,
    showImage: Boolean,
    highlighted: Boolean,
    emphasized: Boolean,
    text: String
) {
    // Loading takes priority over showImage, and while it is true the text, highlighted and
    // emphasized arguments are not used.
    if (loading) {
        LoadingAnimation3(palette)
    } else if (showImage) {
        val annotatedText = buildAnnotatedString {
            append(text)
            append(" ") // Space for the image
            // The "imageId" key here must match the key in inlineContent below so that this
            // placeholder is filled by the icon.
            appendInlineContent("imageId")
        }

        // The placeholder reserves a 20sp by 20sp slot centered on the text line, and
        // ComposableSingletons.alertIconLambda1 is called with the slot's id to draw into it.
        val inlineContent = mapOf(
            Pair(
                "imageId",
                InlineTextContent(
                    Placeholder(
                        width = 20.sp,
                        height = 20.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    )
                ) { id ->
                    ComposableSingletons.alertIconLambda1(id)
                }
            )
        )

        // Without emphasis the alpha of 0.5 dims the text and the icon together, and highlighted
        // replaces the palette color with red.
        Text(
            modifier = Modifier
                .alpha(if (emphasized) 1f else 0.5f),
            text = annotatedText,
            color = if (highlighted) Color.Red else palette.primaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = PoppinsFont.poppins,
            inlineContent = inlineContent
        )
    } else {
        Text(
            modifier = Modifier
                .alpha(if (emphasized) 1f else 0.5f),
            text = text,
            color = if (highlighted) Color.Red else palette.primaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = PoppinsFont.poppins,
        )
    }
}
