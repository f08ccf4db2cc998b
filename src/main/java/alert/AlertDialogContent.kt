/*
 * Emits the pieces of a confirmation popup: a title, a help text, an optional single-line input,
 * and cancel and confirm buttons. Each piece is tagged with a layoutId, so an enclosing constraint
 * layout must define matching references to place it. All content comes from the constructor
 * values. The only state this code writes is inputState, while the user types, and
 * confirmEnabledState, when confirm is pressed while disabled. Both buttons are transparent, with
 * edge lines drawn by AlertBorderDrawer and DividerDrawer.
 */
package alert

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.LoadingAnimation3

class AlertDialogContent(
    val theme: ThemesFactory,
    val title: String,
    val changedFlags: Int,
    val helpText: String?,
    val onCancel: () -> Unit,
    val confirmEnabled: Boolean,
    val confirmEnabledState: MutableState<Boolean>,
    val onConfirm: () -> Unit,
    val inputChangedFlags: Int,
    val showInput: Boolean,
    val inputState: MutableState<String>,
    val inputPlaceholder: String,
    val cancelLabel: String,
    val isLoading: Boolean,
    val hasImage: Boolean,
    val isError: Boolean,
    val confirmLabel: String,
) {
    /**
     * Each child is emitted directly into the caller's layout scope, so this has to run inside the
     * constraint layout that owns the layout ids.
     */
    @Composable
    operator fun invoke() {
        val poppinsRegularFont = PoppinsFont.poppins

        Text(
            text = title,
            modifier = Modifier
                .layoutId("confirmation_popup_text"),
            color = theme.primaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = poppinsRegularFont,
            textAlign = TextAlign.Center
        )
        // A null helpText still produces an empty Text, so the "help_text" id is present for the
        // constraints either way.
        Text(
            text = helpText ?: "",
            modifier = Modifier
                .layoutId("help_text"),
            color = theme.primaryColor,
            fontSize = 8.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = poppinsRegularFont,
            textAlign = TextAlign.Center
        )

        // The Box is emitted even when showInput is false, so the "text_field" id always exists.
        // When showInput is false, only the field inside it is left out.
        Box(modifier = Modifier.layoutId("text_field")) {
            if (showInput == true) {
                val suggestionsTextStyle = TextStyle(
                    color = theme.primaryColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = poppinsRegularFont
                )

                // The field is bound to inputState: each edit writes the new text back, which
                // recomposes it with that value. It has a fixed size of 250 by 40 dp and a 2 dp
                // accent border with corners rounded at 15 percent. Its decoration is delegated to
                // AlertTextFieldLambda, which receives the inner text field.
                BasicTextField(
                    modifier = Modifier
                        .border(
                            2.dp, theme.accentColor, shape = RoundedCornerShape(15)
                        )
                        .width(250.dp)
                        .height(40.dp)
                        .align(Alignment.Center),
                    value = inputState.value ?: "", onValueChange = { inputState.value = it },
                    textStyle = suggestionsTextStyle,
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        AlertTextFieldLambda(
                            inputState, theme, inputPlaceholder, inputChangedFlags
                        )(innerTextField)
                    }
                )
            }
        }

        Button(
            onClick = {
                onCancel.invoke()
            },
            modifier = Modifier
                .layoutId("cancel_button")
                .drawWithContent {
                    // Draws the top and right lines over the cancel button, each clipped to the
                    // button's bounds.
                    AlertBorderDrawer(theme)(this)
                },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent
            )
        ) {
            Text(
                text = cancelLabel,
                color = theme.primaryColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = poppinsRegularFont
            )
        }

        // Pressing confirm calls onConfirm only when the constructor flag confirmEnabled is true.
        Button(
            onClick = {
                if (confirmEnabled == true) {
                    onConfirm.invoke()
                } else {
                    // When confirm is disabled, a press flips confirmEnabledState instead, so a
                    // second press flips it back. The alpha below depends on confirmEnabled, not
                    // on this state.
                    confirmEnabledState.value = !confirmEnabledState.value
                }
            },
            modifier = Modifier
                .layoutId("confirm_button")
                .drawWithContent { DividerDrawer(theme)(this) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent
            )
        ) {
             // Loading takes priority: when isLoading is true, the label and image are not shown
             // even if hasImage is true.
             if (isLoading) {
                 LoadingAnimation3(theme)
             } else if (hasImage) {

                 val annotatedString = buildAnnotatedString {
                     append(confirmLabel)
                     append(" ")
                     // This key has to match the "imageId" key in inlineContent, or the icon is
                     // not drawn.
                     appendInlineContent("imageId")
                 }

                 // The icon takes a 20 by 20 sp slot centred on the text line, placed after the
                 // label and a space.
                 val inlineContent = mapOf(
                     Pair(
                         "imageId",
                         InlineTextContent(
                             Placeholder(
                                 width = 20.sp, height = 20.sp,
                                 placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                             ),
                             ComposableSingletons.alertIconLambda1
                         )
                     )
                 )

                 // An error turns the label red instead of the theme color, and a disabled confirm
                 // drops it to half opacity. For example, an error with confirm disabled shows a
                 // red label at 0.5 alpha.
                 val color = if (isError == true) Color.Red else theme.primaryColor
                 Text(
                     text = annotatedString,
                     modifier = Modifier.alpha(if (confirmEnabled == false) 0.5f else 1.0f),
                     color = color,
                     fontSize = 16.sp,
                     fontWeight = FontWeight.Normal,
                     fontFamily = poppinsRegularFont,
                     inlineContent = inlineContent
                 )
             } else {
                 // Same color and opacity rules as the image case, but with a plain text label.
                 val color = if (isError == true) Color.Red else theme.primaryColor
                 Text(
                     text = confirmLabel,
                     modifier = Modifier.alpha(if (confirmEnabled == false) 0.5f else 1.0f),
                     color = color,
                     fontSize = 16.sp,
                     fontWeight = FontWeight.Normal,
                     fontFamily = poppinsRegularFont
                 )
             }
        }
    }
}
