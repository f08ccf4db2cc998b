/*
 * Emits the dialog's children, each tagged with a layout id that AlertDialogConstraintSet refers
 * to, so placement comes from that set and not from the order here. Typed text goes into the
 * caller's textState. Cancel calls onDismiss, and confirm calls onConfirm when enabled and then
 * sets confirmEnabledState to false.
 */
package alert

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId
import app.navigation.ThemesFactory
import app.theme.PoppinsFont

@Composable
fun BigSusAlertDialogContent(
    palette: ThemesFactory,
    title: String,
    flags: Int,
    helpText: String?,
    onDismiss: () -> Unit,
    confirmEnabled: Boolean,
    confirmEnabledState: MutableState<Boolean>,
    onConfirm: () -> Unit,
    textFieldStyle: Int,
    showTextField: Boolean,
    textState: MutableState<String>,
    hint: String,
    cancelLabel: String,
    isLarge: Boolean,
    isCompact: Boolean,
    isDark: Boolean,
    confirmLabel: String
) {
    val poppins = PoppinsFont.poppins
    Text(
        text = title,
        modifier = Modifier.layoutId("confirmation_popup_text"),
        color = palette.primaryColor,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = poppins,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center
    )
    // A null help text becomes an empty string instead of being left out, so the help_text
    // reference that the title and text field link to still has a composable.
    Text(
        text = helpText ?: "",
        modifier = Modifier.layoutId("help_text"),
        color = palette.primaryColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = poppins,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center
    )
    // The Box is emitted even when the field is hidden, so the text_field slot still exists for
    // the help text's bottom link.
    Box(
        modifier = Modifier.layoutId("text_field")
    ) {
        if (showTextField) {
            // Each edit is written straight into textState, and the setter is remembered per
            // textState so recompositions reuse it. The field is fixed at 400 by 100 dp and
            // centered in its slot, and the decoration box passes the inner field to
            // AlertTextFieldLambda.
            BasicTextField(
                value = textState.value ?: "",
                onValueChange = remember(textState) { { newValue: String -> textState.value = newValue } },
                modifier = Modifier
                    .border(2.dp, palette.accentColor, RoundedCornerShape(15))
                    .width(400.dp)
                    .height(100.dp)
                    .align(Alignment.Center),
                textStyle = TextStyle(
                    color = palette.primaryColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = poppins
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    AlertTextFieldLambda(textState, palette, hint, textFieldStyle)(innerTextField)
                }
            )
        }
    }
    // Only forwards to onDismiss. The button has a transparent background and no elevation, and
    // its drawing is handed to AlertBorderDrawer.
    Button(
        onClick = remember(onDismiss) { { onDismiss.invoke() } },
        modifier = Modifier
            .layoutId("cancel_button")
            .drawWithContent(AlertBorderDrawer(palette)),
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        content = { ButtonLabel(palette, cancelLabel) }
    )
    // The click lambda is also keyed on confirmEnabled, so a change to that flag rebuilds the
    // lambda instead of keeping an old captured value.
    Button(
        onClick = remember(confirmEnabled, confirmEnabledState, onConfirm) {
            {
                if (confirmEnabled) {
                    onConfirm.invoke()
                }
                // Runs whether or not onConfirm was called. For example, with confirmEnabled false
                // a tap only sets confirmEnabledState to false.
                confirmEnabledState.value = false
            }
        },
        modifier = Modifier
            .layoutId("confirm_button")
            .drawWithContent(DividerDrawer2(palette)),
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        content = { ButtonContent2(isLarge, palette, isCompact, isDark, confirmEnabled, confirmLabel) }
    )
}
